/*
 * Holds the result picture screen's navigation arguments, an image path and an optional image Uri,
 * and rebuilds them from a Bundle.
 */
package pion.tech.magnifier2.framework.presentation.resultpicture

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ResultPictureFragmentArgs(
    val pathImage: String = "",
    val uriImage: Uri? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResultPictureFragmentArgs {
            // Setting the class loader lets the Parcelable Uri be read back from the bundle.
            bundle.classLoader = ResultPictureFragmentArgs::class.java.classLoader
            val __pathImage: String
            if (bundle.containsKey("pathImage")) {
                // A missing key gives the empty default, but a key that is present with a null
                // value throws IllegalArgumentException.
                __pathImage = bundle.getString("pathImage") ?: throw IllegalArgumentException("Argument \"pathImage\" is marked as non-null but was passed a null value.")
            } else {
                __pathImage = ""
            }

            val __uriImage : Uri?
            if (bundle.containsKey("uriImage")) {
                // Uri implements Parcelable, so this check passes and the exception branch is not
                // reached for this type.
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java) || Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    __uriImage = bundle.get("uriImage") as Uri?
                } else {
                    throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

            } else __uriImage = null

            return ResultPictureFragmentArgs(__pathImage, __uriImage)
        }
    }
}
