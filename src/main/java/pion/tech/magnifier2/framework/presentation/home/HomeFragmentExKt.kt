/*
 * Extension functions on HomeFragment that set up the home screen: back handling, the feature
 * buttons, the purchase button, the notification permission request, icons, the native ad and a
 * delayed rate prompt. The magnifier, scan-text, big-font and zoom-photo buttons share one gate.
 * If the new-onboard script is on, that feature's intro has not been shown, and none of the three
 * premium flags is set, they open the intro fragment with the feature's destination id and stop.
 * Otherwise they check a permission or go through showInterAndNav. Permission and image-pick
 * results come back through launchers held by HomeFragment, so these functions only launch
 * requests.
 */
package pion.tech.magnifier2.framework.presentation.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.example.libiap.IAPConnector
import pion.datlt.libads.AdsController
import pion.datlt.libads.utils.AdsConstant
import pion.tech.magnifier2.framework.presentation.common.show3NativeUsePriorityScript
import pion.tech.magnifier2.framework.presentation.common.showLoadedInter
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.util.Constant
import pion.tech.magnifier2.util.gone
import pion.tech.magnifier2.util.hasCameraPermission
import pion.tech.magnifier2.util.PrefUtil
import pion.tech.magnifier2.util.setPreventDoubleClickScaleView
import pion.tech.magnifier2.util.DialogUtils.showExitDialog
import pion.tech.magnifier2.util.DialogUtils.showRateDialog
import kotlin.system.exitProcess

fun HomeFragment.backEvent() {
    // The callback is enabled and tied to the fragment's lifecycle, so while Home is active, back
    // opens the exit dialog instead of leaving the screen.
    activity?.onBackPressedDispatcher?.addCallback(this@backEvent, true) {
        onBackPress()
    }
}

fun HomeFragment.bigFontEvent() {
    binding.btnBigFont.setPreventDoubleClickScaleView {
        // Every one of the five conditions must hold; any premium flag set to true skips the intro
        // entirely.
        if (MainActivity.isScriptNewOnboardOn && !MainActivity.isOnBoardBigFontShowed && !AdsConstant.isPremium && !PrefUtil.isPremium && !Constant.isPremium){
            safeNav(
                R.id.homeFragment,
                HomeFragmentDirections.actionHomeFragmentToIntroFunctionFragment(R.id.bigFontFragment)
            )
            return@setPreventDoubleClickScaleView
        }
        // Without write-settings permission the system settings screen is opened, and
        // resultSettingPermission handles the return; with permission the user goes through an
        // interstitial to big font.
        if (!Settings.System.canWrite(context)) {
            AdsController.setBlockOpenAds(true)
            val intent = Intent(
                Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:co.piontech.digital.magnifierapp.magnifyingglass.loupe")
            )

            resultSettingPermission.launch(intent)
        } else {
            showInterAndNav(
                R.id.action_homeFragment_to_bigFontFragment,
                R.id.bigFontFragment
            )
        }

    }
}

fun HomeFragment.buyIapEvent() {
    // The purchase click listener is attached only when none of the three premium flags is set;
    // otherwise the button is hidden and never gets a listener.
    if (!AdsConstant.isPremium && !Constant.isPremium && !PrefUtil.isPremium) {
        binding.btnBuyIap.setPreventDoubleClickScaleView {
            activity?.let { activity ->
                IAPConnector.buyIap(activity, "removead")
            }
        }
    } else
        binding.btnBuyIap.gone()
}

fun HomeFragment.cameraMagnifierEvent() {
    binding.btnMagnifier.setPreventDoubleClickScaleView {
        if (MainActivity.isScriptNewOnboardOn && !MainActivity.isOnBoardCameraShowed && !AdsConstant.isPremium && !PrefUtil.isPremium && !Constant.isPremium){
            safeNav(
                R.id.homeFragment,
                HomeFragmentDirections.actionHomeFragmentToIntroFunctionFragment(R.id.magnifierCameraFragment)
            )
            return@setPreventDoubleClickScaleView
        }
        context?.let {
            // A granted camera permission leads to the interstitial and the camera screen;
            // otherwise the request result goes to resultCameraPermission. With no context, the
            // tap does nothing.
            if (it.hasCameraPermission()){
                showInterAndNav(R.id.action_homeFragment_to_magnifierCameraFragment, R.id.magnifierCameraFragment)
            }
            else
                resultCameraPermission.launch(Manifest.permission.CAMERA)
        }

    }
}

fun HomeFragment.getPermission() {

    // This returns early when the fragment is detached, because requireContext below would throw.
    if (context == null) {
        return
    }

    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices request
    // nothing; if it is already granted, the empty branch does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
        } else requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

}

fun HomeFragment.imageSavedEvent() {
    binding.btnSaved.setPreventDoubleClickScaleView {
        // Saved images open directly from Home, with no intro gate and no interstitial.
        safeNav(R.id.homeFragment, R.id.action_homeFragment_to_listImageSavedFragment)
    }
}

fun HomeFragment.initIcon() {
    binding.apply {
        // Glide.with(view) ties each drawable load to that view's lifecycle.
        Glide.with(imvMagnifier).load(R.drawable.ic_magnifier_2).into(imvMagnifier)
        Glide.with(imvScanText).load(R.drawable.ic_scan_text).into(imvScanText)
        Glide.with(imvBigFont).load(R.drawable.ic_big_font).into(imvBigFont)
    }
}

fun HomeFragment.onBackPress() {
    context?.let {
        // The trailing callback ends the whole process with status 0; the other callback is empty.
        it.showExitDialog(this@onBackPress, lifecycle, {}) {
            exitProcess(0)
        }
    }
}

fun HomeFragment.rateEvent() {
    // The prompt only follows a return from the camera, scanned-list or big-font screen, and
    // MainActivity.isShowedRate limits it to once per process. The flag is set inside the delayed
    // runnable, so it stays false until 500 ms have passed.
    if (MainActivity.lastScreenId != -1 && (MainActivity.lastScreenId == R.id.magnifierCameraFragment || MainActivity.lastScreenId == R.id.listScannedFragment || MainActivity.lastScreenId == R.id.bigFontFragment) && !MainActivity.isShowedRate) {
        Handler().postDelayed({
            MainActivity.isShowedRate = true
            context?.showRateDialog(lifecycle)
        }, 500)
    }
}

fun HomeFragment.scanTextEvent() {

    binding.btnScanText.setPreventDoubleClickScaleView {
        if (MainActivity.isScriptNewOnboardOn && !MainActivity.isOnBoardScanTextShowed && !AdsConstant.isPremium && !PrefUtil.isPremium && !Constant.isPremium){
            safeNav(
                R.id.homeFragment,
                HomeFragmentDirections.actionHomeFragmentToIntroFunctionFragment(R.id.listScannedFragment)
            )
            return@setPreventDoubleClickScaleView
        }
        showInterAndNav(R.id.action_homeFragment_to_listScannedFragment, R.id.listScannedFragment)
    }

}

fun HomeFragment.settingEvent() {
    binding.btnSetting.setPreventDoubleClickScaleView {
        safeNav(R.id.homeFragment, R.id.action_homeFragment_to_settingFragment)
    }
}

fun HomeFragment.showAdsNative() {
    // Three native ad spaces share config name "Home" and a 310:207 ratio, and load into
    // adViewGroup inside layoutAds. The ad layout is inflated with no parent.
    show3NativeUsePriorityScript(
        spaceNameConfig = "Home",
        spaceName1 = "AM_Home_Native_large",
        spaceName2 = "AM_Home2_Native_large",
        spaceName3 = "AM_Home3_Native_large",
        viewAdsInflateFromXml = LayoutInflater.from(
            context
        ).inflate(pion.datlt.libads.R.layout.layout_ads_native_home_large, null),
        ratioView = "310:207",
        layoutToAttachAds = binding.adViewGroup,
        layoutContainAds = binding.layoutAds
    )
}

/**
 * The destination argument appears only in the log line; navigation uses action from homeFragment
 * through safeNavInter.
 */
fun HomeFragment.showInterAndNav(action: Int, destination: Int){
    Log.d("CHECKINTERHOME", "showInterAndNav: $action $destination")
    // Navigation runs in navOrBack, once the interstitial is closed, or at once when none shows.
    showLoadedInter(spaceNameConfig = "Home_1ID",
        spaceName = "AM_Home_1ID_Interstitial",
        destinationToShowAds = R.id.homeFragment,
        isPreloadAfterShow = true,
        navOrBack = {
            safeNavInter(R.id.homeFragment, action)
        })
}

fun HomeFragment.zoomPhotoEvent() {
    binding.btnZoomPhoto.apply {
        setPreventDoubleClickScaleView {
            if (MainActivity.isScriptNewOnboardOn && !MainActivity.isOnBoardAddTextShowed && !AdsConstant.isPremium && !PrefUtil.isPremium && !Constant.isPremium){
                safeNav(
                    R.id.homeFragment,
                    HomeFragmentDirections.actionHomeFragmentToIntroFunctionFragment(R.id.resultPictureFragment)
                )
                return@setPreventDoubleClickScaleView
            }
            // Open ads are blocked before the app hands off to the system image picker.
            AdsController.setBlockOpenAds(true)
            val intent = Intent(Intent.ACTION_PICK)
            intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"
            )
            // If launching fails, for example because no app handles the pick intent, a short
            // toast appears instead of a crash; the picked image comes back through
            // requestPickImage.
            try {
                requestPickImage.launch(intent)
            } catch (e: Exception) {
                Toast.makeText(context, "Select image error", Toast.LENGTH_SHORT).show()
            }
        }

    }
}
