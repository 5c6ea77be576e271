/*
 * Handles camera events for one of two screens, chosen by mode: 0 means the fragment is a
 * MagnifierCameraFragment, and any other value means a ScanCameraFragment. Only a captured picture
 * leads to real work. The captured bytes are written to tempFile.png in the app's files directory,
 * and a PaidEventCallback gets the fragment, the file and a code for the mode. The other events do
 * nothing, apart from a log line for mode 0.
 */
package pion.tech.magnifier2.framework.presentation.magnifiercamera

import android.util.Log
import callbacks.PaidEventCallback
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraUtils
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.framework.presentation.scancamera.ScanCameraFragment
import results.CaptureResult
import java.io.File

class CameraEventListener(
    val fragment: BaseNavFragment<*>,
    val mode: Int
) {


    fun onCameraOpened(options: CameraOptions) {
        when (mode) {
            0 -> {
                Log.d("CHECKINITCAMERA", "onCameraOpened: ")
            }
        }
    }

    fun onBoundsUpdated(bounds: FloatArray) {
    }

    fun onFocusBoundsChanged(bounds: FloatArray) {
    }


    fun onPictureTaken(result: CaptureResult) {
        when (mode) {
            0 -> {
                // The mode must match the fragment's real type, or this cast throws.
                val fragment = this.fragment as MagnifierCameraFragment
                val c = fragment.context
                // A detached fragment has no context, so the capture is dropped.
                if (c != null) {
                    val f = File(c.filesDir, "tempFile.png")
                    // Both modes share this path, so each capture replaces the one before.
                    if (f.exists()) {
                        f.delete()
                    }
                    val callback = PaidEventCallback(15, fragment, f)
                    CameraUtils.writeToFile(result.data as ByteArray, f, callback)
                }
            }

            else -> {
                val fragment = this.fragment as ScanCameraFragment
                val c = fragment.context
                if (c != null) {
                    val f = File(c.filesDir, "tempFile.png")
                    if (f.exists()) {
                        f.delete()
                    }
                    val callback = PaidEventCallback(16, fragment, f)
                    CameraUtils.writeToFile(result.data as ByteArray, f, callback)
                }
            }
        }
    }
}
