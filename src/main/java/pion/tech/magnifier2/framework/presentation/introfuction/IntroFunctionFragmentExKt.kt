/*
 * Builds an onboarding guide screen for one of four features, chosen by the navigation argument
 * finalDestination. initView reads that argument, sets the matching MainActivity onboarding flag
 * and calls one initIf function. That function stores the four ad placement names and wires the OK
 * button. initView then inflates the feature's guide layout into guideContainer. On OK, the
 * handler either asks for a missing permission or opens the gallery, or shows an interstitial and
 * then navigates on to the feature. showNativeAds and showInterAndDoAction read the placement
 * fields, so they use whatever values initView last assigned.
 */
package pion.tech.magnifier2.framework.presentation.introfuction

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import pion.datlt.libads.AdsController
import pion.tech.magnifier2.framework.presentation.common.showInter
import pion.tech.magnifier2.framework.presentation.common.showNative
import pion.tech.magnifier2.BuildConfig
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.util.hasCameraPermission
import pion.tech.magnifier2.util.setPreventDoubleClickScaleView

fun IntroFunctionFragment.backEvent() {
    // Passing the fragment as owner ties the callback to its lifecycle. Because it is enabled from
    // the start, system back and btnBack both end in the same popBackStack.
    activity?.onBackPressedDispatcher?.addCallback(this, true) {
        onBackPressed()
    }

    binding.btnBack.setPreventDoubleClickScaleView {
        onBackPressed()
    }
}

fun IntroFunctionFragment.initIfAddText() {
    // Each initIf function sets the same four fields, which the ad helpers below read later.
    spaceNameConfigNative = "edittext-onboarding"
    spaceNameNative = "AM_edittext-onboarding_native_small"
    spaceNameConfigInterstitial = "edittext-onboarding-ok"
    spaceNameInterstitial = "AM_edittext-onboarding_ok_interstitial"
    binding.btnOk.setPreventDoubleClickScaleView {
        // Unlike the other features, OK does not navigate here. It sets the AdsController flag and
        // then opens an external image picker, whose result goes to requestPickImage.
        AdsController.blockOpenAds = true
        val intentGallery = Intent(Intent.ACTION_PICK)
        intentGallery.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"
        )
        // launch throws when no installed app handles ACTION_PICK for images; the user then sees a
        // toast and stays on this screen.
        try {
            requestPickImage.launch(intentGallery)
        } catch (e: Exception) {
            Toast.makeText(context, "Select image error", Toast.LENGTH_SHORT).show()
        }
    }
}

fun IntroFunctionFragment.initIfBigFont() {
    spaceNameConfigNative = "bigfont-onboarding"
    spaceNameNative = "AM_bigfont-onboarding_native_small"
    spaceNameConfigInterstitial = "bigfont-onboarding-ok"
    spaceNameInterstitial = "AM_bigfont-onboarding_ok_interstitial"
    binding.btnOk.setPreventDoubleClickScaleView {
        // If the fragment has no context, for example when detached, the click does nothing.
        context?.let {
            // canWrite tells whether the app may modify system settings. Without that access, the
            // user is sent to the system screen for this package, and resultSettingPermission
            // handles the return.
            if (Settings.System.canWrite(it)) {
                showInterAndDoAction {
                    safeNavInter(
                        R.id.introFunctionFragment,
                        IntroFunctionFragmentDirections.actionIntroFunctionFragmentToBigFontFragment()
                    )
                }
            } else {
                AdsController.blockOpenAds = true
                val intentSettings = Intent(
                    Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:${BuildConfig.APPLICATION_ID}")
                )
                resultSettingPermission.launch(intentSettings)
            }
        }
    }
}

fun IntroFunctionFragment.initIfCamera() {
    spaceNameConfigNative = "mag-onboarding"
    spaceNameNative = "AM_Mag-onboarding_native_small"
    spaceNameConfigInterstitial = "mag-onboarding-ok"
    spaceNameInterstitial = "AM_Mag-onboarding_ok_interstitial"
    binding.btnOk.setPreventDoubleClickScaleView {
        context?.let {
            // With the camera permission granted, the interstitial shows and then the camera
            // screen opens. Otherwise the runtime CAMERA request goes through
            // resultCameraPermission.
            if (it.hasCameraPermission()) {
                showInterAndDoAction {
                    safeNavInter(
                        R.id.introFunctionFragment,
                        IntroFunctionFragmentDirections.actionIntroFunctionFragmentToMagnifierCameraFragment()
                    )
                }
            } else {
                resultCameraPermission.launch(android.Manifest.permission.CAMERA)
            }
        }
    }
}

fun IntroFunctionFragment.initIfScanText() {
    spaceNameConfigNative = "textscan-onboarding"
    spaceNameNative = "AM_textscan-onboarding_native_small"
    spaceNameConfigInterstitial = "textscan-onboarding-ok"
    spaceNameInterstitial = "AM_textscan-onboarding_ok_interstitial"
    binding.btnOk.setPreventDoubleClickScaleView {
        // Scan text needs no permission, so OK always goes through the interstitial. It navigates
        // by action id rather than by a generated Directions object.
        showInterAndDoAction {
            safeNavInter(
                R.id.introFunctionFragment,
                R.id.action_introFunctionFragment_to_listScannedFragment
            )
        }
    }
}

fun IntroFunctionFragment.initView() {
    // destinationId is stored on the fragment, and the when below selects the branch from it.
    destinationId = args.finalDestination
    val guideView: View? = when (destinationId) {
        R.id.magnifierCameraFragment -> {
            MainActivity.isOnBoardCameraShowed = true
            initIfCamera()
            // Inflating with a null parent ignores the layout_ attributes on the guide's root.
            // addView then gives the view the container's default layout params.
            LayoutInflater.from(context).inflate(R.layout.layout_guide_function_magnifier, null)
        }

        R.id.bigFontFragment -> {
            MainActivity.isOnBoardBigFontShowed = true
            initIfBigFont()
            LayoutInflater.from(context).inflate(R.layout.layout_guide_function_bigfont, null)
        }

        R.id.resultPictureFragment -> {
            MainActivity.isOnBoardAddTextShowed = true
            initIfAddText()
            LayoutInflater.from(context).inflate(R.layout.layout_guide_function_add_text, null)
        }

        R.id.listScannedFragment -> {
            MainActivity.isOnBoardScanTextShowed = true
            initIfScanText()
            LayoutInflater.from(context).inflate(R.layout.layout_guide_function_scan_text, null)
        }

        else -> {
            null
        }
    }
    // An unrecognised destination yields no guide view, so the screen closes itself at once.
    guideView?.let {
        binding.guideContainer.addView(it)
    } ?: run {
        onBackPressed()
    }
}

fun IntroFunctionFragment.onBackPressed() {
    findNavController().popBackStack()
}

/**
 * The action runs when the interstitial appears, or at once when none shows.
 */
fun IntroFunctionFragment.showInterAndDoAction(action: () -> Unit) {
    // The interstitial uses the placement names stored by the initIf function and is tied to this
    // fragment's destination id.
    showInter(
        spaceNameConfigInterstitial,
        spaceNameInterstitial,
        destinationToShowAds = R.id.introFunctionFragment,
        navOrBack = action,
    )
}

fun IntroFunctionFragment.showNativeAds() {
    // The native ad is attached into viewGroupAds inside layoutAds, using the placement names from
    // the chosen initIf function.
    showNative(
        spaceNameConfig = spaceNameConfigNative,
        spaceName = spaceNameNative,
        layoutToAttachAds = binding.viewGroupAds,
        layoutContainAds = binding.layoutAds
    )
}
