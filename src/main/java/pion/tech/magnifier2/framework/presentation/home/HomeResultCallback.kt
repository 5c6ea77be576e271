/*
 * Handles the results of the home screen's launchers, with mode choosing how result is read: 0 for
 * the write-settings screen, 1 for the camera permission request, any other value for the image
 * picker. result is cast to the type that mode expects, so pairing a mode with the wrong launcher
 * throws ClassCastException.
 */
package pion.tech.magnifier2.framework.presentation.home

import android.app.Activity
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.navigation.fragment.findNavController
import pion.datlt.libads.AdsController
import pion.tech.magnifier2.R

class HomeResultCallback(private val fragment: HomeFragment, private val mode: Int) :
    ActivityResultCallback<Any> {

    override fun onActivityResult(result: Any) {
        when (mode) {

            // Write Settings
            0 -> {
                val activityResult = result as ActivityResult

                // Only a 0 result code (Activity.RESULT_CANCELED) is acted on, and navigation also
                // needs canWrite to be true.
                if (activityResult.resultCode == 0) {

                    if (fragment.context != null &&
                        Settings.System.canWrite(fragment.context!!)
                    ) {

                        fragment.safeNavigate(
                            R.id.homeFragment,
                            R.id.action_homeFragment_to_bigFontFragment
                        )
                    }
                }
            }

            // Camera permission
            1 -> {
                val isGranted = result as Boolean

                if (isGranted) {

                    // A grant adds a lifecycle observer rather than navigating here.
                    fragment.lifecycle.addObserver(
                        ResultCameraPermissionObserver(fragment)
                    )
                }
            }

            // Pick image
            else -> {

                val activityResult = result as ActivityResult

                if (activityResult.resultCode == Activity.RESULT_OK) {

                    val intent = activityResult.data

                    if (intent != null) {

                        val uriImage = intent.data

                        // Open ads are blocked before navigating to the result screen.
                        AdsController.setBlockOpenAds(true)

                        // runCatching drops any navigation failure, and the return still skips the
                        // toast; uriImage is null when the intent carries no data.
                        runCatching {

                            fragment.findNavController().navigate(
                                HomeFragmentDirections.actionHomeFragmentToResultPictureFragment(
                                    pathImage = "",
                                    uriImage = uriImage
                                )
                            )
                        }
                        return
                    }
                }

                // Reached for a non-OK result or a missing intent.
                Toast.makeText(
                    fragment.context,
                    "Select image error",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
