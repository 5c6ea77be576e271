/*
 * Builds the navigation action from the saved-image list to the image viewer, carrying one image
 * path. The companion factory returns a private data class typed only as NavDirections, which
 * pairs the fixed action id with a Bundle holding the path under "pathImage".
 */
package pion.tech.magnifier2.framework.presentation.imagesaved

import android.os.Bundle
import androidx.navigation.NavDirections
import pion.tech.magnifier2.R

class ListImageSavedFragmentDirections private constructor() {
  private data class ActionListImageSavedFragmentToViewImageFragment(
    public val pathImage: String = ""
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_listImageSavedFragment_to_viewImageFragment

    public override val arguments: Bundle
      get() {
        // A fresh Bundle is made on every read of arguments, so no caller shares one.
        val result = Bundle()
        result.putString("pathImage", this.pathImage)
        return result
      }
  }

  public companion object {
    public fun actionListImageSavedFragmentToViewImageFragment(pathImage: String = "") :
        NavDirections = ActionListImageSavedFragmentToViewImageFragment(pathImage)
  }
}
