package pion.tech.magnifier2.framework.presentation.introfuction

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import ads.GestureHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.util3.ListImageSavedCallback
import pion.tech.magnifier2.R
import app.ui.binding.FragmentIntroFunctionBinding
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.util.AppConfig
import pion.tech.magnifier2.util.AppUtils

/**
 * Intro screen shown before one feature. navArgs.finalDestination picks the ad ids, the button
 * actions and the intro layout added to the container.
 */
class IntroFunctionFragment : BaseNavFragment<FragmentIntroFunctionBinding>(
    FragmentIntroFunctionBinding::inflate
) {
    private val navArgs by navArgs<IntroFunctionFragmentArgs>()

    /**
     * These four ids stay empty until initView assigns them for a known destination.
     */
    var screenAdId = ""

    var nativeAdId = ""

    var okAdId = ""

    var okInterAdId = ""

    /**
     * Runs in a fixed order: pick ids and actions per destination, then add the layout, then
     * choose the button, then load the native ad with the ids just set.
     */
    override fun initView(view: View) {
        // System back here closes every activity in the task. The on-screen back button navigates
        // up instead.
        activity?.onBackPressedDispatcher?.let {
            ListImageSavedCallback.addBackCallback(
                it,
                this,
                enabled = true
            ) {
                requireActivity().finishAffinity()
            }
        }
        AppUtils.setOnSafeTouchListener(binding.btnBack, Runnable {
            findNavController().navigateUp()
            // Marks the intro as seen, so on the next visit initView shows Start instead of OK.
            AppConfig.showStartButton = true
        })
        var viewIntro: View? = null
        when (navArgs.finalDestination) {
            R.id.nav_magnifier -> {
                MainActivity.isAdsLoaded = true
                screenAdId = "mag-onboard"
                nativeAdId = "mag-onboard_native"
                okAdId = "mag-onboarding-ok"
                okInterAdId = "mag-onboard-ok_inter"
                AppUtils.setOnSafeTouchListener(binding.btnOk, Runnable {
                    GestureHelper.disableInteraction()
                    Log.d("TAG_INTRO", "initView: $okAdId OK")
                    GestureHelper.showFullScreen(requireContext(), okAdId, {
                        // Set only when the ad finishes normally. On the error path the flag is
                        // left unchanged, so OK stays visible next time.
                        AppConfig.showStartButton = true
                        findNavController().navigateUp()
                    }, { adError ->
                        Log.d("TAG_INTRO", "initView: $okAdId Error")
                        requestPermission()
                    })
                })
                AppUtils.setOnSafeTouchListener(binding.btnStart, Runnable {
                    GestureHelper.disableInteraction()
                    Log.d("TAG_INTRO", "initView: $okInterAdId START")
                    GestureHelper.showFullScreen(requireContext(), okInterAdId, {
                        findNavController().navigateUp()
                    }, {
                        Log.d("TAG_INTRO", "initView: $okInterAdId Error")
                        findNavController().navigateUp()
                    })
                })

                viewIntro = LayoutInflater.from(context)
                    .inflate(R.layout.layout_intro_magnifier, null)
            }

            R.id.nav_big_font -> {
                MainActivity.isInterstitialShown = true
                screenAdId = "bigfont-onboar"
                nativeAdId = "bigfont-onboard_native"
                okAdId = "bigfont-onboard-ok"
                okInterAdId = "bigfont-onboard-ok_inter"
                AppUtils.setOnSafeTouchListener(binding.btnOk, Runnable {
                    GestureHelper.disableInteraction()
                    Log.d("TAG_INTRO", "initView: $okAdId OK")
                    GestureHelper.showFullScreen(requireContext(), okAdId, {
                        AppConfig.showStartButton = true
                        findNavController().navigateUp()
                    }, { adError ->
                        Log.d("TAG_INTRO", "initView: $okAdId Error")
                        findNavController().navigateUp()
                    })
                })
                AppUtils.setOnSafeTouchListener(binding.btnStart, Runnable {
                    GestureHelper.disableInteraction()
                    Log.d("TAG_INTRO", "initView: $okInterAdId START")
                    GestureHelper.showFullScreen(requireContext(), okInterAdId, {
                        findNavController().navigateUp()
                    }, {
                        Log.d("TAG_INTRO", "initView: $okInterAdId Error")
                        findNavController().navigateUp()
                    })
                })
                viewIntro = LayoutInflater.from(context)
                    .inflate(R.layout.layout_intro_big_font, null)
            }

            R.id.nav_edit_text -> {
                MainActivity.isOpenAdShown = true
                screenAdId = "edittext-onboard"
                nativeAdId = "edittext-onboard"
                okAdId = "edittext-onboard-ok"
                okInterAdId = "edittext-onboard-ok_inter"
                AppUtils.setOnSafeTouchListener(binding.btnOk, Runnable {
                    GestureHelper.disableInteraction()
                    Log.d("TAG_INTRO", "initView: $okAdId OK")
                    GestureHelper.showFullScreen(requireContext(), okAdId, {
                        AppConfig.showStartButton = true
                        findNavController().navigateUp()
                    }, { adError ->
                        Log.d("TAG_INTRO", "initView: $okAdId Error")
                        findNavController().navigateUp()
                    })
                })

                AppUtils.setOnSafeTouchListener(binding.btnStart, Runnable {
                    GestureHelper.disableInteraction()
                    Log.d("TAG_INTRO", "initView: $okInterAdId START")
                    GestureHelper.showFullScreen(requireContext(), okInterAdId, {
                        findNavController().navigateUp()
                    }, {
                        Log.d("TAG_INTRO", "initView: $okInterAdId Error")
                        findNavController().navigateUp()
                    })
                })
                viewIntro = LayoutInflater.from(context)
                    .inflate(R.layout.layout_intro_edit_text, null)
            }

            R.id.nav_text_scanner -> {
                // The text scanner Start leads to the permission request and image picker whether
                // the ad succeeds or fails, instead of navigating up.
                MainActivity.isFirstResume = true
                screenAdId = "textscan-onboard"
                nativeAdId = "textscan-onboard_native"
                okAdId = "textscan-onboarding-ok"
                okInterAdId = "textscan-onboarding-ok_inter"
                AppUtils.setOnSafeTouchListener(binding.btnOk, Runnable {
                    GestureHelper.disableInteraction()
                    Log.d("TAG_INTRO", "initView: $okAdId OK")
                    GestureHelper.showFullScreen(requireContext(), okAdId, {
                        AppConfig.showStartButton = true
                        findNavController().navigateUp()
                    }, { adError ->
                        Log.d("TAG_INTRO", "initView: $okAdId Error")
                        findNavController().navigateUp()
                    })
                })
                AppUtils.setOnSafeTouchListener(binding.btnStart, Runnable {
                    GestureHelper.disableInteraction()
                    Log.d("TAG_INTRO", "initView: $okInterAdId START")
                    GestureHelper.showFullScreen(requireContext(), okInterAdId, {
                        requestPermission()
                    }, {
                        Log.d("TAG_INTRO", "initView: $okInterAdId Error")
                        requestPermission()
                    })
                })
                viewIntro = LayoutInflater.from(context)
                    .inflate(R.layout.layout_intro_text_scanner, null)
            }
        }

        // If the destination matches none of the four branches, no layout is inflated and the
        // screen closes right away.
        if (viewIntro != null) {
            binding.container.addView(viewIntro)
        } else {
            findNavController().navigateUp()
        }
        // At most one of OK and Start is visible, driven by the shared flag set on OK or on back.
        if (AppConfig.showStartButton) {
            AppUtils.hide(binding.btnOk)
            AppUtils.show(binding.btnStart)
        } else {
            AppUtils.show(binding.btnOk)
            AppUtils.hide(binding.btnStart)
        }
        // This must follow the when block, because it reads screenAdId and nativeAdId, which are
        // assigned there.
        GestureHelper.loadNativeAd(
            this,
            screenAdId,
            nativeAdId,
            binding.viewGroupAds,
            binding.adsFallbackContainer
        )
    }

    override fun initListeners(view: View) {

    }

    /**
     * Result launchers are property initializers so they are registered before the fragment
     * starts, which the Activity Result API requires.
     */
    private val resultCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The picker is offered only if every requested permission was granted. A partial
            // grant does nothing.
            if (it.all { it.value }) {
                // The permission dialog pauses the screen; offer the image source once it is back
                lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(
                        source: LifecycleOwner,
                        event: Lifecycle.Event
                    ) {
                        if (event == Lifecycle.Event.ON_RESUME) {
                            // The observer removes itself on the first resume, so one grant shows
                            // the chooser once and not on every later resume.
                            lifecycle.removeObserver(this)
                            ListImageSavedCallback.runWhenReady(fragment = this@IntroFunctionFragment) {
                                // Index 0 is gallery and 1 is camera. The `which` branches below
                                // depend on this order.
                                val options = arrayOf(
                                    getString(R.string.txt_gallery),
                                    getString(R.string.txt_camera)
                                )

                                MaterialAlertDialogBuilder(requireContext())
                                    .setItems(options) { _, which ->
                                        when (which) {
                                            0 -> { // Gallery
                                                galleryLauncher.launch(
                                                    Intent(Intent.ACTION_GET_CONTENT)
                                                        .setType("image/*")
                                                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                                                )
                                            }

                                            1 -> { // Camera
                                                cameraLauncher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
                                            }
                                        }
                                    }
                                    .show()
                            }
                        }
                    }
                })
            }
        }
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val tempUri = result.data?.data
                if (tempUri != null) {
                    val action =
                        IntroFunctionFragmentDirections.actionNavIntroToNavTextScannerContainer()
                    // The URI travels as a string navigation argument.
                    action.imageUri = tempUri.toString()
                    // Pops any existing text scanner container, including itself, so only one copy
                    // stays on the back stack.
                    val coreOptions = navOptions {
                        popUpTo(R.id.container_fragment_text_scanner) {
                            inclusive = true
                        }
                    }
                    findNavController().navigate(action, coreOptions)
                }
            }
        }

    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val clipData = result.data?.clipData
            // With multiple selection the picks arrive in clipData. A single pick may come only as
            // data. Example: 3 images give a list of 3, and one image without clipData gives a
            // list of 1.
            val uris = if (clipData != null) {
                List(clipData.itemCount) { clipData.getItemAt(it).uri }
            } else {
                listOfNotNull(result.data?.data)
            }
            // Does nothing if the result was cancelled or holds no URIs.
            if (result.resultCode != Activity.RESULT_OK || uris.isEmpty()) return@registerForActivityResult
            val action =
                IntroFunctionFragmentDirections.actionNavIntroToNavTextScannerContainer()
            action.imageUriArrs = uris
            val coreOptions = navOptions {
                popUpTo(R.id.container_fragment_text_scanner) {
                    inclusive = true
                }
            }
            findNavController().navigate(action, coreOptions)
        }

    private fun requestPermission() {
        // From API 33 image reads need READ_MEDIA_IMAGES. Earlier versions use
        // READ_EXTERNAL_STORAGE. Camera is required in both cases.
        val permissions = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        // Only when both permissions are already held does it skip the system prompt and go
        // straight to the chooser.
        if (permissions.all {
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    it
                ) == PackageManager.PERMISSION_GRANTED
            }) {
            launchCameraImage()
        } else {
            resultCameraPermission.launch(permissions)
        }
    }

    /**
     * Shows the same gallery/camera chooser as the permission callback. Any change here must be
     * mirrored there.
     */
    private fun launchCameraImage() {
        ListImageSavedCallback.runWhenReady(fragment = this) {
            val options = arrayOf(
                getString(R.string.txt_gallery),
                getString(R.string.txt_camera)
            )

            MaterialAlertDialogBuilder(requireContext())
                .setItems(options) { _, which ->
                    when (which) {
                        0 -> { // Gallery
                            // EXTRA_ALLOW_MULTIPLE lets the picker return several images, which
                            // galleryLauncher reads from clipData.
                            galleryLauncher.launch(
                                Intent(Intent.ACTION_GET_CONTENT)
                                    .setType("image/*")
                                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                            )
                        }

                        1 -> { // Camera
                            cameraLauncher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
                        }
                    }
                }
                .show()
        }
    }

}
