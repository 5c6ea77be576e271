/*
 * Describes navigation from the scan camera screen to the scan photo screen, carrying the image
 * path as a Bundle argument.
 */
package pion.tech.magnifier2.framework.presentation.scancamera

import android.os.Bundle
import androidx.navigation.NavDirections
import pion.tech.magnifier2.R

data class ActionScanCameraFragmentToScanPhotoFragment(
  val pathImage: String
) : NavDirections {
  /**
   * The action id must match the navigation graph's action from scanCameraFragment to
   * scanPhotoFragment.
   */
  override val actionId: Int = R.id.action_scanCameraFragment_to_scanPhotoFragment

  override val arguments: Bundle
    get() {
      // A fresh Bundle is built on each read, under the key "pathImage".
      val result = Bundle()
      result.putString("pathImage", this.pathImage)
      return result
    }
}
