/*
 * Runs, when invoked, the action for one home-screen option index. Indices 0 and 1 navigate
 * straight to settings and flash, 3 starts the remove-ads purchase, and 2, 4, 5 and any other
 * value guard a feature behind the same three-way check. That check runs the feature directly when
 * the new onboarding is off, a MainActivity flag chosen per option is set, or ads are disabled.
 * Otherwise premium users still get it directly, and everyone else is sent to an intro screen
 * first.
 */
package pion.tech.magnifier2.framework.presentation.home

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Toast
import app.ads3.AdManager
import app.ui.network.AdConfigRegistry
import interstitial.InterstitialHelper
import com.example.libiap.IapManager
import navigator.AppNavigator
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.util.AppConfig
import pion.tech.magnifier2.util.AppUtils

/**
 * Implements () -> Unit, so an instance can be passed wherever a no-argument callback is expected;
 * option is fixed at construction.
 */
class HomeOptionAction(
    private val fragment: HomeFragment,
    private val option: Int
) : () -> Unit {

    override fun invoke() {
        // Values outside 0 to 5 all fall to the else branch, which handles the big-font option.
        when (option) {

            0 -> {
                // Settings and flash open with no interstitial or premium check, unlike options 2,
                // 5 and the else branch.
                fragment.safeNavigate(
                    R.id.homeFragment,
                    R.id.action_homeFragment_to_settingsFragment
                )
            }

            1 -> {
                fragment.safeNavigate(
                    R.id.homeFragment,
                    R.id.action_homeFragment_to_flashFragment
                )
            }

            2 -> {
                // The middle flag differs per option: isFirstResume here, isOpenAdShown for 4,
                // isAdsLoaded for 5 and isInterstitialShown for the else branch, so one user may
                // skip the intro for one option and not for another.
                if (!MainActivity.isNewOnboardEnabled
                    || MainActivity.isFirstResume
                    || AdConfigRegistry.isAdsDisabled
                ) {
                    // The helper receives the fragment and the destination action id rather than
                    // navigating here.
                    InterstitialHelper.loadHomeInterstitial(
                        fragment,
                        R.id.action_homeFragment_to_colorPickerFragment
                    )
                } else if (AppNavigator.sharedPreferences.getBoolean("isPremium", false)
                    || AppConfig.isPremiumUser
                ) {
                    // Premium counts if either the stored isPremium preference (false when absent)
                    // or AppConfig.isPremiumUser is true.
                    InterstitialHelper.loadHomeInterstitial(
                        fragment,
                        R.id.action_homeFragment_to_colorPickerFragment
                    )
                } else {
                    // Non-premium users under the new onboarding are routed to the intro screen,
                    // with the intro fragment id for this feature passed in.
                    fragment.safeNavigateDirections(
                        R.id.homeFragment,
                        HomeToIntroFunctionDirections(R.id.introFunctionFragment)
                    )
                }
            }

            3 -> {
                // When the fragment is detached, activity is null and no purchase flow starts; the
                // lambda parameter named BillingClient is the activity itself.
                fragment.activity?.let { BillingClient ->
                    IapManager.launchRemoveAdsPurchase(BillingClient)
                }
            }

            4 -> {
                if (!MainActivity.isNewOnboardEnabled
                    || MainActivity.isOpenAdShown
                    || AdConfigRegistry.isAdsDisabled
                ) {
                    // Set before the launch and left set even when launching throws.
                    AdManager.isLaunchingExternal = true

                    val pickPhoto = Intent(Intent.ACTION_PICK).apply {
                        // Restricts the picker to images in shared external storage.
                        setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                    }

                    try {
                        // A launch failure only shows a toast and leaves navigation untouched.
                        fragment.pickImageLauncher.launch(pickPhoto)
                    } catch (e: Exception) {
                        Toast.makeText(
                            fragment.context,
                            "Select image error",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                } else if (AppNavigator.sharedPreferences.getBoolean("isPremium", false)
                    || AppConfig.isPremiumUser
                ) {
                    AdManager.isLaunchingExternal = true

                    val pickPhoto = Intent(Intent.ACTION_PICK).apply {
                        setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                    }

                    try {
                        fragment.pickImageLauncher.launch(pickPhoto)
                    } catch (e: Exception) {
                        Toast.makeText(
                            fragment.context,
                            "Select image error",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    fragment.safeNavigateDirections(
                        R.id.homeFragment,
                        HomeToIntroFunctionDirections(R.id.introFunctionPhotoFragment)
                    )
                }
            }

            5 -> {
                if (!MainActivity.isNewOnboardEnabled
                    || MainActivity.isAdsLoaded
                    || AdConfigRegistry.isAdsDisabled
                ) {
                    // With no context nothing happens; without camera permission the system
                    // request is shown instead of the camera screen, and no interstitial is
                    // loaded.
                    fragment.context?.let {
                        if (AppUtils.hasCameraPermission(it)) {
                            InterstitialHelper.loadHomeInterstitial(
                                fragment,
                                R.id.action_homeFragment_to_cameraFragment
                            )
                        } else {
                            fragment.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                        }
                    }

                } else if (AppNavigator.sharedPreferences.getBoolean("isPremium", false)
                    || AppConfig.isPremiumUser
                ) {
                    fragment.context?.let {
                        if (AppUtils.hasCameraPermission(it)) {
                            InterstitialHelper.loadHomeInterstitial(
                                fragment,
                                R.id.action_homeFragment_to_cameraFragment
                            )
                        } else {
                            fragment.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                        }
                    }
                } else {
                    fragment.safeNavigateDirections(
                        R.id.homeFragment,
                        HomeToIntroFunctionDirections(R.id.introFunctionCameraFragment)
                    )
                }
            }

            else -> {
                if (!MainActivity.isNewOnboardEnabled
                    || MainActivity.isInterstitialShown
                    || AdConfigRegistry.isAdsDisabled
                ) {
                    // Without write-settings permission the user is sent to the system page to
                    // grant it instead of the big-font screen.
                    if (Settings.System.canWrite(fragment.context)) {
                        InterstitialHelper.loadHomeInterstitial(
                            fragment,
                            R.id.action_homeFragment_to_bigFontFragment
                        )
                    } else {
                        AdManager.isLaunchingExternal = true

                        // The package URI names the package whose write-settings page opens.
                        val intent = Intent(
                            Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse(
                                "package:" +
                                        "com.example.zoomglass"
                            )
                        )

                        fragment.writeSettingsLauncher.launch(intent)
                    }

                } else if (AppNavigator.sharedPreferences.getBoolean("isPremium", false)
                    || AppConfig.isPremiumUser
                ) {
                    if (Settings.System.canWrite(fragment.context)) {
                        InterstitialHelper.loadHomeInterstitial(
                            fragment,
                            R.id.action_homeFragment_to_bigFontFragment
                        )
                    } else {
                        AdManager.isLaunchingExternal = true

                        val intent = Intent(
                            Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse(
                                "package:" +
                                        "com.example.zoomglass"
                            )
                        )

                        fragment.writeSettingsLauncher.launch(intent)
                    }
                } else {
                    // Unlike the other intro routes, this passes the big-font fragment id itself.
                    fragment.safeNavigateDirections(
                        R.id.homeFragment,
                        HomeToIntroFunctionDirections(R.id.bigFontFragment)
                    )
                }
            }
        }
    }
}
