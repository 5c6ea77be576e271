/*
 * Navigation action from the intro-function screen to the result-picture screen. It packs an image
 * path and an optional image Uri into the arguments Bundle.
 */
package pion.tech.magnifier2.framework.presentation.introfuction

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import pion.tech.magnifier2.R

data class ActionIntroFunctionFragmentToResultPictureFragment(
    val pathImage: String,
    val uriImage: Uri?
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_introFunctionFragment_to_resultPictureFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("pathImage", this.pathImage)
            // Uri implements Parcelable, so this first branch is the one taken and the
            // Serializable branch is never reached. A null uriImage is still stored, as a null
            // entry under "uriImage".
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("uriImage", this.uriImage as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putSerializable("uriImage", this.uriImage as Serializable?)
            }
            return result
        }
}
