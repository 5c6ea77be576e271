package pion.tech.magnifier2.framework.presentation.magnifiercamera

import app.ui.network.AdConfigRegistry
import android.view.View
import androidx.activity.addCallback
import banners.loadMRECAd
import com.otaliastudios.cameraview.controls.Flash
import helpers.BaseHelper
import kotlin.reflect.x_2
import nativeads.loadNative
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.FragmentMagnifierCameraBinding
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.util.setOnSafeTouchListener
import preloads.preloadNative
import v5.g_2

class MagnifierCameraFragment :
    BaseNavFragment<FragmentMagnifierCameraBinding>(FragmentMagnifierCameraBinding::inflate) {

    /**
     * These are fragment properties, so they outlive a recreated view; onInitView restores the
     * seek bars from them but resets only the layout and ad flags.
     */
    var flashOn = false
    var invertColors = false
    var grayscale = false
    var horizontalProgress = 0
    var verticalProgress = 0
    var zoomStep = 1

    var sliderValue = 50
    val helper = BaseHelper()

    var layoutPosted = false
    var nativeAdLoaded = false
    var pendingAdReload = false

    override fun onInitView(view: View) {
        // Reset the layout and ad state each time the view is created
        layoutPosted = false
        nativeAdLoaded = false
        pendingAdReload = false

        binding.apply {
            // Set seek bars
            zoomSeekbar.setProgress(verticalProgress)
            horizontalSeekbar.setProgress(horizontalProgress)
            verticalSeekbar.setProgress(sliderValue)

            zoomSeekbar.setProgressChangeListener { progress ->
                verticalProgress = progress
            }

            horizontalSeekbar.setProgressChangeListener { progress ->
                horizontalProgress = progress
            }
            verticalSeekbar.setProgressChangeListener { progress ->
                sliderValue = progress
            }

            btnBack.setOnSafeTouchListener {
                safePopBackStack(R.id.magnifierMainFragment)
            }

            // Handle the hardware back press
            activity?.onBackPressedDispatcher?.addCallback(this@MagnifierCameraFragment, true) {
                safePopBackStack(R.id.magnifierMainFragment)
            }

            // Preloads the Magnifier2 slot that onResume shows after the first native ad's
            // callback sets pendingAdReload.
            if (AdConfigRegistry.configMap["Magnifier"]?.type == "native") {
                preloadNative(
                    "Magnifier2",
                    "Magnifier2_native",
                )
            }

            btnFlash.setOnSafeTouchListener {
                // TORCH keeps the light on continuously; grid visibility always follows the torch
                // state.
                if (flashOn) {
                    cameraView.setFlash(Flash.OFF)
                    flashOn = false
                    setGridVisible(false)
                } else {
                    cameraView.setFlash(Flash.TORCH)
                    flashOn = true
                    setGridVisible(true)
                }
            }

            btnZoomNumber.setOnSafeTouchListener {
                // Cycles 1 to 6, so from 6 the next press gives 1.
                zoomStep++
                if (zoomStep > 6) zoomStep = 1  // reset after 6
                setZoomLevel(zoomStep)

                val preview = cameraView.m
                // The step is pushed to the preview only when cameraView.m is a g_2; otherwise
                // only setZoomLevel applies it.
                if (preview is g_2) {
                    preview.r = zoomStep
                    preview.a()
                }
            }
            // Toggles the first flag and keeps the second one
            btnNegative.setOnSafeTouchListener {
                // In all four branches setMirrored follows invertColors and setTorchOn follows
                // grayscale; keep those pairs matched when changing a branch.
                if (invertColors && grayscale) {
                    invertColors = false
                    grayscale = true
                    setMirrored(false)
                    setTorchOn(true)
                } else if (!invertColors && grayscale) {
                    invertColors = true
                    grayscale = true
                    setMirrored(true)
                    setTorchOn(true)
                } else if (invertColors) {
                    invertColors = false
                    grayscale = false
                    setMirrored(false)
                    setTorchOn(false)
                } else {
                    invertColors = true
                    grayscale = false
                    setMirrored(true)
                    setTorchOn(false)
                }
                android.support.v4.media.session.a_2.q(this@MagnifierCameraFragment)
            }

            // Toggles the second flag and keeps the first one
            btnFishEye.setOnSafeTouchListener {
                // Same pairing as the negative button: setMirrored tracks invertColors, setTorchOn
                // tracks grayscale.
                if (invertColors && grayscale) {
                    invertColors = true
                    grayscale = false
                    setMirrored(true)
                    setTorchOn(false)
                } else if (!invertColors && grayscale) {
                    invertColors = false
                    grayscale = false
                    setMirrored(false)
                    setTorchOn(false)
                } else if (invertColors) {
                    invertColors = true
                    grayscale = true
                    setMirrored(true)
                    setTorchOn(true)
                } else {
                    invertColors = false
                    grayscale = true
                    setMirrored(false)
                    setTorchOn(true)
                }
                android.support.v4.media.session.a_2.q(this@MagnifierCameraFragment)
            }

            btnTakePhoto.setOnSafeTouchListener {
                cameraView.takePictureSnapshot()
            }

            android.support.v4.media.session.a_2.q(this@MagnifierCameraFragment)
            // Any other type, including a missing "Magnifier" config, falls through to the MREC
            // banner.
            if (AdConfigRegistry.configMap["Magnifier"]?.type == "banner_collapsible") {
                x_2.n(
                    this@MagnifierCameraFragment,
                    "Magnifier",
                    "Magnifier_collapsible",
                    adViewGroup,
                    overlayLayout,
                )
            } else if (AdConfigRegistry.configMap["Magnifier"]?.type == "native") {
                loadNative(
                    "Magnifier",
                    "Magnifier1_native",
                    adViewGroup,
                    overlayLayout,
                ) {
                    // Load the second native ad on the next resume
                    pendingAdReload = true
                }
            } else {
                loadMRECAd(
                    "Magnifier",
                    "Magnifier_adapt",
                    adViewGroup,
                    overlayLayout,
                )
            }
        }
    }

    override fun onInitListener(view: View) {}

    override fun onResume() {
        super.onResume()
        // Called on every resume, so the camera is rebound to the current view lifecycle.
        binding.cameraView.setLifecycleOwner(viewLifecycleOwner)

        // Show the second native ad once after the first one asked for it
        if (pendingAdReload) {
            // Cleared even when the config is no longer native, so the second ad is requested only
            // once per callback.
            pendingAdReload = false
            // nativeAdLoaded allows one second native load per view; onInitView resets it, so a
            // recreated view can load again.
            if (AdConfigRegistry.configMap["Magnifier"]?.type == "native" && !nativeAdLoaded) {
                nativeAdLoaded = true
                loadNative(
                    "Magnifier2",
                    "Magnifier2_native",
                    binding.adViewGroup,
                    binding.overlayLayout,
                )
            }
        }

        // Posted once per view creation so it runs after the work already queued on the UI thread.
        if (!layoutPosted) {
            layoutPosted = true
            binding.cameraView.post {
                android.support.v4.media.session.a_2.q(this)
            }
        }
    }
}
