/*
 * Navigation action from the saved-image list to the image viewer. It carries the image path under
 * the "pathImage" bundle key, and each read of arguments builds a fresh Bundle.
 */
package pion.tech.magnifier2.framework.presentation.imagesaved

import android.os.Bundle
import androidx.navigation.NavDirections
import pion.tech.magnifier2.R

data class ActionListImageSavedFragmentToViewImageFragment(
    val pathImage: String
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_listImageSavedFragment_to_viewImageFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("pathImage", this.pathImage)
            return result
        }
}
