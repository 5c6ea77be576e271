/*
 * Builds the navigation directions from the scan camera screen to the scan photo screen. The
 * companion factory wraps an image path in a private data class, and its arguments getter packs
 * that path into a fresh Bundle beside the matching action id.
 */
package pion.tech.magnifier2.framework.presentation.scancamera

import android.os.Bundle
import androidx.navigation.NavDirections
import pion.tech.magnifier2.R

class ScanCameraFragmentDirections private constructor() {
    private data class ActionScanCameraFragmentToScanPhotoFragment(val pathImage: String = "") : NavDirections {
        override val actionId: Int = R.id.action_scanCameraFragment_to_scanPhotoFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The "pathImage" key must match the argument name the destination reads.
                result.putString("pathImage", this.pathImage)
                return result
            }
    }

    companion object {
        fun actionScanCameraFragmentToScanPhotoFragment(pathImage: String = ""): NavDirections =
            ActionScanCameraFragmentToScanPhotoFragment(pathImage)
    }
}
