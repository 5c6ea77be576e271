/*
 * Builds the navigation actions that leave the scanned-list screen. One action goes to the result
 * screen and carries a scan id. The other goes to the camera screen and has no arguments. A fresh
 * Bundle holding the id is built each time arguments is read.
 */
package pion.tech.magnifier2.framework.presentation.listscanned

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import pion.tech.magnifier2.R

class ListScannedFragmentDirections private constructor() {
  private data class ActionListScannedFragmentToResultScanFragment(
      val idTextScanned: Long = 0L
  ) : NavDirections {
    override val actionId: Int = R.id.action_listScannedFragment_to_resultScanFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key is the argument name the destination receives the id under.
        result.putLong("idTextScanned", this.idTextScanned)
        return result
      }
  }

  companion object {
    /**
     * Calling this without an id passes 0L.
     */
    fun actionListScannedFragmentToResultScanFragment(idTextScanned: Long = 0L): NavDirections =
        ActionListScannedFragmentToResultScanFragment(idTextScanned)

    fun actionListScannedFragmentToScanCameraFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_listScannedFragment_to_scanCameraFragment)
  }
}
