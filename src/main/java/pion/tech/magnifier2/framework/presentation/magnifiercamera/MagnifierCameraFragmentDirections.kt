/*
 * Builds the navigation action from the magnifier camera screen to the result picture screen,
 * packing the image path and optional Uri into an argument Bundle. Outside code obtains it only
 * through the companion factory, because the constructor is private.
 */
package pion.tech.magnifier2.framework.presentation.magnifiercamera

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import pion.tech.magnifier2.R

class MagnifierCameraFragmentDirections private constructor() {
  private data class ActionMagnifierCameraFragmentToResultPictureFragment(
    val pathImage: String = "",
    val uriImage: Uri? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_magnifierCameraFragment_to_resultPictureFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("pathImage", this.pathImage)
        // android.net.Uri implements Parcelable, so this branch is the one taken, and a null
        // uriImage is stored as a null entry under "uriImage".
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putParcelable("uriImage", this.uriImage as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putSerializable("uriImage", this.uriImage as Serializable?)
        }
        return result
      }
  }

  companion object {
    /**
     * Called with no arguments, it yields an empty path and a null Uri.
     */
    fun actionMagnifierCameraFragmentToResultPictureFragment(pathImage: String = "", uriImage: Uri?
        = null): NavDirections =
        ActionMagnifierCameraFragmentToResultPictureFragment(pathImage, uriImage)
  }
}
