/*
 * Builds the navigation actions that leave the intro-function screen. Three of them wrap only an
 * action id. The result-picture action also carries an image path and an optional Uri, which are
 * packed into a fresh Bundle each time its arguments are read.
 */
package pion.tech.magnifier2.framework.presentation.introfuction

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import pion.tech.magnifier2.R

/**
 * The private constructor means the class is never instantiated and is used only through its
 * companion factories.
 */
class IntroFunctionFragmentDirections private constructor() {
    private data class ActionIntroFunctionFragmentToResultPictureFragment(
        val pathImage: String = "",
        val uriImage: Uri? = null,
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_introFunctionFragment_to_resultPictureFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("pathImage", this.pathImage)
                // android.net.Uri implements Parcelable, so this branch is taken, and a null
                // uriImage is stored as a null value under "uriImage".
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                    result.putParcelable("uriImage", this.uriImage as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    result.putSerializable("uriImage", this.uriImage as Serializable?)
                }
                return result
            }
    }

    companion object {
        fun actionIntroFunctionFragmentToBigFontFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_introFunctionFragment_to_bigFontFragment)

        fun actionIntroFunctionFragmentToListScannedFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_introFunctionFragment_to_listScannedFragment)

        fun actionIntroFunctionFragmentToMagnifierCameraFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_introFunctionFragment_to_magnifierCameraFragment)

        /**
         * Without arguments it sends an empty path and a null Uri.
         */
        fun actionIntroFunctionFragmentToResultPictureFragment(
            pathImage: String = "",
            uriImage: Uri? = null,
        ): NavDirections = ActionIntroFunctionFragmentToResultPictureFragment(
            pathImage,
        uriImage
        )
    }
}
