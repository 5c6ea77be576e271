/*
 * Extension functions that drive the magnifier camera screen, wiring buttons, seekbars and camera
 * callbacks to state held on the fragment. Each handler first changes the fragment field, then
 * mirrors it into the data binding, and then pushes it to the camera view. The negative and
 * fish-eye toggles and the sharpen seekbar all end in updateFilter, which rebuilds the one shared
 * filter from those fields. A captured snapshot is written to a file in internal storage, and its
 * path is passed to the result screen through navigation.
 */
package pion.tech.magnifier2.framework.presentation.magnifiercamera

import android.graphics.PointF
import android.util.Log
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Flash
import java.io.File
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.FragmentMagnifierCameraBinding
import pion.tech.magnifier2.framework.customview.viewinterface.CustomSeekbarInterface
import pion.tech.magnifier2.framework.presentation.common.showBannerCollapsible
import pion.tech.magnifier2.util.setPreventDoubleClickScaleView

/**
 * Copies the fragment's stored toggle and zoom state into the binding before the listener is
 * attached, so the UI matches the restored state. It then calls updateScaleView with the stored
 * zoom step.
 */
fun MagnifierCameraFragment.initCamera() {
    binding.isFlashOn = isFlashOn
    binding.isNegativeOn = isNegativeOn
    binding.isFishEyeOn = isFishEyeOn
    binding.currentZoom = currentZoom
    binding.cameraView.apply {
        addCameraListener(object : CameraListener() {
            override fun onCameraOpened(options: CameraOptions) {
                Log.d("CHECKINITCAMERA", "onCameraOpened: ")
            }

            override fun onZoomChanged(
                newValue: Float,
                bounds: FloatArray,
                fingers: Array<out PointF>?,
            ) {
                super.onZoomChanged(newValue, bounds, fingers)
            }

            override fun onExposureCorrectionChanged(
                newValue: Float,
                bounds: FloatArray,
                fingers: Array<out PointF>?,
            ) {
                super.onExposureCorrectionChanged(newValue, bounds, fingers)
            }

            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                // Results that arrive while video is recording are dropped, so only still captures
                // lead to navigation.
                if (binding.cameraView.isTakingVideo) {
                    return
                }
                onTakePictureSuccess(result)
            }
        })
        updateScaleView(currentZoom)
    }
}

fun MagnifierCameraFragment.backEvent() {
    binding.btnBack.setPreventDoubleClickScaleView { onBackPress() }
    // This fragment is the lifecycle owner of the callback, so the callback lives only as long as
    // the fragment. System back and the on-screen button both go through onBackPress.
    activity?.onBackPressedDispatcher?.addCallback(this@backEvent, true) { onBackPress() }
}

fun MagnifierCameraFragment.flashEvent() {
    // Switches between OFF and TORCH, which is a steady light rather than a capture flash. The
    // field, the binding and the camera are kept in step.
    binding.btnFlash.setPreventDoubleClickScaleView {
        if (isFlashOn) {
            binding.cameraView.flash = Flash.OFF
            isFlashOn = false
            binding.isFlashOn = isFlashOn
        } else {
            binding.cameraView.flash = Flash.TORCH
            isFlashOn = true
            binding.isFlashOn = isFlashOn
        }
    }
}

fun MagnifierCameraFragment.captureImageEvent() {
    binding.btnTakePhoto.setPreventDoubleClickScaleView {
        // The snapshot is taken from the preview, and the result is delivered to onPictureTaken in
        // initCamera.
        binding.cameraView.takePictureSnapshot()
    }
}

fun MagnifierCameraFragment.negativeEvent() {
    binding.btnNegative.setPreventDoubleClickScaleView {
        // Across all four cases only isNegativeOn flips, and fish-eye keeps its value. For
        // example, negative on with fish-eye on becomes negative off with fish-eye on.
        when {
            (isNegativeOn && isFishEyeOn) -> {
                isNegativeOn = false
                isFishEyeOn = true
                binding.isNegativeOn = isNegativeOn
                binding.isFishEyeOn = isFishEyeOn
            }

            (!isNegativeOn && isFishEyeOn) -> {
                isNegativeOn = true
                isFishEyeOn = true
                binding.isNegativeOn = isNegativeOn
                binding.isFishEyeOn = isFishEyeOn
            }

            isNegativeOn -> {
                isNegativeOn = false
                isFishEyeOn = false
                binding.isNegativeOn = isNegativeOn
                binding.isFishEyeOn = isFishEyeOn
            }

            else -> {
                isNegativeOn = true
                isFishEyeOn = false
                binding.isNegativeOn = isNegativeOn
                binding.isFishEyeOn = isFishEyeOn
            }
        }
        updateFilter()
    }
}

fun MagnifierCameraFragment.fishEyeEvent() {
    binding.btnFishEye.setPreventDoubleClickScaleView {
        // Works like negativeEvent but the other way round: only isFishEyeOn flips and negative is
        // kept. For example, negative on with fish-eye off becomes both on.
        when {
            (isNegativeOn && isFishEyeOn) -> {
                isNegativeOn = true
                isFishEyeOn = false
                binding.isNegativeOn = isNegativeOn
                binding.isFishEyeOn = isFishEyeOn
            }

            (!isNegativeOn && isFishEyeOn) -> {
                isNegativeOn = false
                isFishEyeOn = false
                binding.isNegativeOn = isNegativeOn
                binding.isFishEyeOn = isFishEyeOn

            }

            isNegativeOn -> {
                isNegativeOn = true
                isFishEyeOn = true
                binding.isNegativeOn = isNegativeOn
                binding.isFishEyeOn = isFishEyeOn
            }

            else -> {
                isNegativeOn = false
                isFishEyeOn = true
                binding.isNegativeOn = isNegativeOn
                binding.isFishEyeOn = isFishEyeOn
            }
        }
        updateFilter()
    }
}

fun MagnifierCameraFragment.scaleEvent() {
    binding.btnZoomNumber.setPreventDoubleClickScaleView {
        // Steps through zoom levels 1 to 6 and then wraps, so 6 becomes 7, which resets to 1.
        currentZoom += 1
        if (currentZoom > 6) {
            currentZoom = 1
        }
        binding.currentZoom = currentZoom
        binding.cameraView.updateScaleView(currentZoom)
    }
}

fun MagnifierCameraFragment.initSeekbar() {
    binding.run {
        // Saved progress is restored before the listeners are attached, so these assignments
        // cannot reach the handlers below. Only onProgressChange does anything; the touch start
        // and stop callbacks are empty.
        sbSharpen.progress = progressSharpen
        sbZoom.progress = progressZoom
        sbBrightness.progress = progressBrightness

        sbSharpen.progressChangeListener = object : CustomSeekbarInterface {
            override fun onStartToTouch() {
            }

            override fun onProgressChange(progress: Int) {
                sharpenSeekbarEvent(progress)
            }

            override fun onStopToTouch() {
            }
        }

        sbZoom.progressChangeListener = object : CustomSeekbarInterface {
            override fun onStartToTouch() {
            }

            override fun onProgressChange(progress: Int) {
                zoomSeekbarEvent(progress)
            }

            override fun onStopToTouch() {
            }
        }

        sbBrightness.progressChangeListener = object : CustomSeekbarInterface {
            override fun onStartToTouch() {
            }

            override fun onProgressChange(progress: Int) {
                brightSeekbarEvent(progress)
            }

            override fun onStopToTouch() {
            }
        }
    }
}

fun MagnifierCameraFragment.sharpenSeekbarEvent(progress: Int) {
    progressSharpen = progress
    updateFilter()
}

fun MagnifierCameraFragment.zoomSeekbarEvent(progress: Int) {
    progressZoom = progress
    // Float division turns progress into a zoom fraction, so progress 40 gives zoom 0.4.
    binding.cameraView.zoom = progress.toFloat() / 100
}

fun MagnifierCameraFragment.brightSeekbarEvent(progress: Int) {
    progressBrightness = progress
    // cameraOptions is null until the camera opens. A change made before then only stores the
    // progress, and exposure is left alone. Worked example: with a maximum of 2, progress 75 gives
    // 75*2/50-2 = 1, and progress 0 gives -2.
    binding.cameraView.cameraOptions?.let { cameraOptions ->
        val exposureCorrectionMaxValue = cameraOptions.exposureCorrectionMaxValue
        // Maps progress 0..100 onto exposure -max..max, with 50 as neutral
        binding.cameraView.exposureCorrection =
            (progress * exposureCorrectionMaxValue / 50) - exposureCorrectionMaxValue
    }
}

fun MagnifierCameraFragment.updateFilter() {
    // The same filter object is changed in place and then assigned to the view again, so the
    // camera picks up the new parameters.
    filter.sharpness = progressSharpen
    filter.invert = isNegativeOn
    filter.fishEye = isFishEyeOn
    binding.cameraView.filter = filter
}

fun MagnifierCameraFragment.onTakePictureSuccess(result: PictureResult) {
    // If the fragment has no context, the result is discarded and navigation does not happen.
    context?.let {
        // The file name is fixed and any old file is deleted first, so each capture replaces the
        // one before it.
        val file: File = File(it.filesDir, "tempFile.png")
        if (file.exists()) file.delete()
        // Navigation runs in the write callback, after toFile has finished, and passes only the
        // file path to the result screen.
        result.toFile(file) {
            findNavController().navigate(
                MagnifierCameraFragmentDirections.actionMagnifierCameraFragmentToResultPictureFragment(
                    file.path
                )
            )
        }
    }
}

fun MagnifierCameraFragment.onBackPress() {
    // Passes this screen's destination id and the home destination id to safePopBackStack.
    safePopBackStack(R.id.magnifierCameraFragment, R.id.homeFragment)
}

fun MagnifierCameraFragment.showBannerAds() {
    // Shows a collapsible banner with a fixed config name, space name and 360:70 ratio, attached
    // to adViewGroup inside layoutAds.
    showBannerCollapsible(
        spaceNameConfig = "Magnifier",
        spaceName = "AM_Magnifier_Camera_banner_Collapsible",
        ratioView = "360:70",
        layoutToAttachAds = binding.adViewGroup,
        layoutContainAds = binding.layoutAds
    )
}
