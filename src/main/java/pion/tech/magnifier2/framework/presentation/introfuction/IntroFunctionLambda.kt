/*
 * Runs one of the intro-function screen's actions, chosen by an integer branch code fixed at
 * construction, so one callable type can be given to listeners or to showInterstitialAd. Branches
 * 0 to 10 act directly: they navigate inside the rootIntro graph (most only after an ad), open the
 * gallery picker through galleryLauncher, or pop back. Branches 11 and up are gates: they check a
 * permission, then either show an interstitial with a new IntroFunctionLambda of a lower code as
 * its follow-up, or launch the request that can grant the permission. Results of those launches
 * return through the fragment's launchers, not through this class.
 */
package pion.tech.magnifier2.framework.presentation.introfuction

import app.ads3.AdManager
import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Toast
import androidx.core.net.toUri
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.presentation.common.showInterstitialAd
import pion.tech.magnifier2.util.hasCameraPermission

class IntroFunctionLambda(
    private val fragment: IntroFunctionFragment,
    private val branch: Int
) : () -> Unit {

    override fun invoke() {
        // Any code outside 0..15, negatives included, falls to the else branch.
        when (branch) {
            0 -> {
                // Branch 0 is the only safeNavigate call here made without an ad.
                fragment.safeNavigateDirections(
                    R.id.rootIntro,
                    ActionOnlyNavDirections(R.id.action_introFunctionFragment_to_multiPictureFragment)
                )
            }

            1 -> {
                fragment.safeNavigateDirectionsAfterAd(
                    R.id.rootIntro,
                    ActionOnlyNavDirections(R.id.action_introFunctionFragment_to_screenDrawing)
                )
            }

            2 -> {
                fun intent() {
                    // The flag is raised before the external picker is launched, and it stays
                    // raised even if the launch then fails.
                    AdManager.isOpeningExternalActivity = true
                    val pathGallery = Intent(Intent.ACTION_PICK).apply {
                        setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                    }
                    try {
                        // A launch failure, such as no activity handling ACTION_PICK, is caught
                        // and shown as a toast instead of crashing the screen.
                        fragment.galleryLauncher.launch(pathGallery)
                    } catch (e: Exception) {
                        Toast.makeText(fragment.context, "Select image error", Toast.LENGTH_SHORT).show()
                    }
                }
                intent()
            }

            3 -> {
                fragment.safeNavigateDirectionsAfterAd(
                    R.id.rootIntro,
                    ActionOnlyNavDirections(R.id.action_introFunctionFragment_to_screenDrawing)
                )
            }

            4 -> {
                fragment.safeNavigateDirectionsAfterAd(
                    R.id.rootIntro,
                    ActionOnlyNavDirections(R.id.action_introFunctionFragment_to_multiPictureFragment)
                )
            }

            5 -> {
                fragment.safeNavigateDirectionsAfterAd(
                    R.id.rootIntro,
                    ActionOnlyNavDirections(R.id.action_introFunctionFragment_to_multiPictureFragment)
                )
            }

            6 -> {
                fragment.safeNavigateDirectionsAfterAd(
                    R.id.rootIntro,
                    ActionOnlyNavDirections(R.id.action_introFunctionFragment_to_screenDrawing)
                )
            }

            7 -> {
                // Branches 7 and 8 navigate by destination id rather than by an action. Codes 12
                // and 11 reach them after an interstitial.
                fragment.safeNavigateAfterAd(R.id.rootIntro, R.id.introFunctionFragment)
            }

            8 -> {
                fragment.safeNavigateAfterAd(R.id.rootIntro, R.id.introFunctionFragment)
            }

            9 -> {
                fun intent() {
                    // Same gallery pick as branch 2.
                    AdManager.isOpeningExternalActivity = true
                    val neededIntent = Intent(Intent.ACTION_PICK)
                        .apply {
                            setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"
                            )
                        }
                    try {
                        fragment.galleryLauncher.launch(neededIntent)
                    } catch (e: Exception) {
                        Toast.makeText(fragment.context, "Select image error", Toast.LENGTH_SHORT).show()
                    }
                }
                intent()
            }

            10 -> {
                // Pops the back stack directly, with no ad.
                fragment.findNavController().navigateUp()
            }

            11 -> {
                // Branch 11 hands branch 8 to showInterstitialAd as its follow-up, so the
                // navigation of branch 8 comes after the ad.
                fragment.showInterstitialAd(IntroFunctionLambda(fragment, 8))
            }

            12 -> {
                fragment.showInterstitialAd(IntroFunctionLambda(fragment, 7))
            }

            13 -> {
                // With a null context, such as a detached fragment, nothing happens. If the camera
                // is allowed, this chains to branch 3. If not, permissionLauncher requests CAMERA,
                // and this branch does not go on by itself.
                fragment.context?.let {
                    if (hasCameraPermission(it)) {
                        fragment.showInterstitialAd(IntroFunctionLambda(fragment, 3))
                    } else {
                        fragment.permissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                }

            }

            14 -> {
                // Same gate as branch 13, but a granted camera leads to branch 6.
                fragment.context?.let {
                    if (hasCameraPermission(it)) {
                        fragment.showInterstitialAd(IntroFunctionLambda(fragment, 6))
                    } else {
                        fragment.permissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                }

            }

            15 -> {
                fragment.context?.let {
                    // Writing system settings needs the special WRITE_SETTINGS access, which has
                    // no runtime dialog. Without it, the system's manage-write-settings screen is
                    // opened instead, and its result comes back through cameraLauncher.
                    if (Settings.System.canWrite(it)) {
                        fragment.showInterstitialAd(IntroFunctionLambda(fragment, 4))
                    } else {
                        // Raised before leaving for the settings screen, as with the gallery
                        // picker.
                        AdManager.isOpeningExternalActivity = true
                        val intent = Intent(
                            Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            "package:com.example.app".toUri()
                        )
                        fragment.cameraLauncher.launch(intent)
                    }
                }
            }

            else -> {
                fragment.context?.let {
                    // Same gate as branch 15, except that the granted path chains to branch 5.
                    if (Settings.System.canWrite(it)) {
                        fragment.showInterstitialAd(IntroFunctionLambda(fragment, 5))
                    } else {
                        AdManager.isOpeningExternalActivity = true
                        val intent = Intent(
                            Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            "package:com.example.app".toUri()
                        )
                        fragment.cameraLauncher.launch(intent)
                    }
                }
            }
        }

    }
}
