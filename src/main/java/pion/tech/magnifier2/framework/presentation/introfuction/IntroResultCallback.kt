/*
 * Handles activity results for the intro-function screen, with an integer branch code choosing how
 * to read the untyped result. Branch 0 expects a Boolean grant and, when it is true, adds a
 * ResultCameraPermissionObserver to the fragment's lifecycle. Branch 1 checks the return from an
 * activity for write-settings access. Any other code treats the result as a picked image. The
 * successful paths run their navigation inside showInterAndDoAction.
 */
package pion.tech.magnifier2.framework.presentation.introfuction

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import pion.tech.magnifier2.R

class IntroResultCallback(
    private val fragment: IntroFunctionFragment,
    private val branch: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (branch) {
            0 -> {
                // The cast throws ClassCastException if this callback receives anything but a
                // Boolean. A false result does nothing.
                result as Boolean
                if (result) {
                    fragment.lifecycle.addObserver(ResultCameraPermissionObserver(fragment))
                }
            }

            1 -> {
                result as ActivityResult
                // Both conditions must hold: the code is RESULT_CANCELED and canWrite is now true.
                // A null context makes the let yield null, which is not == true, so nothing
                // happens.
                if (result.resultCode == Activity.RESULT_CANCELED && fragment.context?.let {
                        Settings.System.canWrite(
                            it
                        )
                    } == true) {
                    // Opens the big font screen once this screen is resumed.
                    fragment.showInterAndDoAction {
                        fragment.safeNavigateDirections(
                            R.id.introFunctionFragment,
                            IntroFunctionFragmentDirections.actionIntroFunctionFragmentToBigFontFragment()
                        )
                    }
                }
            }

            else -> {
                result as ActivityResult
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        val data: Intent? = result.data
                        if (data != null) {
                            // The Uri can be null even when data is not. It is passed on as is,
                            // with an empty pathImage, so the result screen gets only the Uri.
                            val localUri = data.data
                            fragment.showInterAndDoAction {
                                fragment.safeNavInter(
                                    R.id.introFunctionFragment,
                                    IntroFunctionFragmentDirections.actionIntroFunctionFragmentToResultPictureFragment("", localUri)
                                )
                            }
                        } else {
                            Toast.makeText(fragment.context, "Select image error", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }

                    else -> {
                        // A cancel or any other result code shows the same toast as missing data.
                        Toast.makeText(fragment.context, "Select image error", Toast.LENGTH_SHORT).show()
                    }
                }
            }

        }
    }
}
