/*
 * Navigation action from home to the result-picture screen that packs pathImage and uriImage into
 * a Bundle under those key names.
 */
package pion.tech.magnifier2.framework.presentation.home

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import pion.tech.magnifier2.R

data class HomeToResultPictureAction(
    val pathImage: String,
    val uriImage: Uri?
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_homeFragment_to_resultPictureFragment

    override val arguments: Bundle get() {
        val bundle = Bundle()
        bundle.putString("pathImage", pathImage)

        when {
            // Uri implements Parcelable, so this branch runs; the Serializable branch is a
            // fallback, and if neither matched, the uriImage key would be left out.
            Parcelable::class.java.isAssignableFrom(Uri::class.java) -> {
                bundle.putParcelable("uriImage", uriImage)
            }

            Serializable::class.java.isAssignableFrom(Uri::class.java) -> {
                bundle.putSerializable("uriImage", uriImage as Serializable?)
            }
        }

        return bundle
    }

    override fun toString(): String =
        "ActionHomeFragmentToResultPictureFragment(pathImage=$pathImage, uriImage=$uriImage)"
}
