/*
 * Navigation directions from the list screen to the photo scan screen, carrying the image path
 * under the "pathImage" key in a new Bundle built on each read of arguments.
 */
package pion.tech.magnifier2.framework.presentation.listscanned

import android.os.Bundle
import androidx.navigation.NavDirections
import pion.tech.magnifier2.R

data class ListScannedToScanPhotoAction(val pathImage: String) : NavDirections {
    override val actionId: Int
        get() = R.id.action_listScanned_to_scanPhoto

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("pathImage", this.pathImage)
            return result
        }

    override fun toString(): String =
        "ActionListScannedFragmentToScanPhotoFragment(pathImage=$pathImage)"
}
