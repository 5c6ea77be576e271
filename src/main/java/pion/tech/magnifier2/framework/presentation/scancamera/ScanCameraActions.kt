/*
 * Runs the scan camera screen's button actions, with the constructor index selecting the action.
 * Indices 0 and 1 both toggle the flash flag, 4 and 5 both toggle the negative flag, and 6 shares
 * the else branch, so both take a snapshot. The flags live in the view model, and
 * ScanCameraFlowCollector turns their changes into camera and icon updates.
 */
package pion.tech.magnifier2.framework.presentation.scancamera

import android.content.Intent
import android.provider.MediaStore
import android.widget.Toast
import app.ads3.AdManager
import app.ui.binding.FragmentScanCameraBinding

class ScanCameraActions(private val fragment: ScanCameraFragment, val index: Int) : () -> Unit {
    override fun invoke() {
        fragment.run {
            when (index) {
                0 -> {
                    // The flag must already hold a non-null Boolean, or the cast throws.
                    viewModel.isFlashOn.j(!(viewModel.isFlashOn.value as Boolean))
                }

                1 -> {
                    viewModel.isFlashOn.j(!(viewModel.isFlashOn.value as Boolean))
                }

                2 -> {
                    navController.popBackStack()
                }

                3 -> {
                    // The flag is set before the gallery is opened, and it stays set even if the
                    // launch fails below.
                    AdManager.isOpenExternal = true
                    val intent = Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    )
                    // This replaces the intent's data with the same content URI and limits the
                    // pick to image types.
                    intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*"
                    )
                    // If resultLauncher cannot start the picker, the user sees a toast and nothing
                    // else happens.
                    try {
                        resultLauncher.launch(
                            intent
                        )
                    } catch (e: Exception) {
                        Toast.makeText(
                            context,
                            "Select image error",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                4 -> {
                    // Only the flag is flipped here, and the collector for the negative flag
                    // applies the camera filter.
                    viewModel.isNegativeOn.j(!(viewModel.isNegativeOn.value as Boolean))
                }
                5 -> {
                    viewModel.isNegativeOn.j(!(viewModel.isNegativeOn.value as Boolean))
                }
                6 -> {
                    (binding as FragmentScanCameraBinding).cameraView.takePictureSnapshot()
                }
                else -> {
                    (binding as FragmentScanCameraBinding).cameraView.takePictureSnapshot()
                }
            }
        }
    }
}
