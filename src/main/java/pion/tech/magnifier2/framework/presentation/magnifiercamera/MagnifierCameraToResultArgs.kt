/*
 * Describes the navigation action to the result picture screen. It carries the image path and an
 * optional Uri, and builds a new arguments Bundle each time they are read.
 */
package pion.tech.magnifier2.framework.presentation.magnifiercamera

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

data class MagnifierCameraToResultArgs(
    val pathImage: String,
    val uriImage: Uri?
) : NavDirections {

    override val actionId: Int
        get() = 2131361875

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("pathImage", this.pathImage)
            // Uri implements Parcelable, so this branch always runs and the Serializable branch is
            // never reached.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("uriImage", this.uriImage)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putSerializable("uriImage", this.uriImage as Serializable?)
            }
            return result
        }

    override fun toString(): String =
        "ActionMagnifierCameraFragmentToResultPictureFragment(pathImage=" + pathImage + ", uriImage=" + uriImage + ")"
}
