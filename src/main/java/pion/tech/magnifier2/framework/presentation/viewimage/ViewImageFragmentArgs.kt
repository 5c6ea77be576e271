/*
 * Rebuilds the image screen's single argument from a Bundle. A Bundle without the "pathImage" key
 * yields an empty path, which the image screen treats as a reason to pop. A key that is present
 * but holds null throws instead of falling back.
 */
package pion.tech.magnifier2.framework.presentation.viewimage

import android.os.Bundle
import androidx.navigation.NavArgs

data class ViewImageFragmentArgs(
    val pathImage: String,
) : NavArgs {
    @Suppress("CanBeVal", "LocalVariableName")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ViewImageFragmentArgs {
            bundle.setClassLoader(ViewImageFragmentArgs::class.java.classLoader)
            val __pathImage: String?
            if (bundle.containsKey("pathImage")) {
                __pathImage = bundle.getString("pathImage")
                if (__pathImage == null) {
                    throw IllegalArgumentException("Argument \"pathImage\" is marked as non-null but was passed a null value.")
                }
            } else {
                __pathImage = ""
            }
            return ViewImageFragmentArgs(__pathImage)
        }
    }
}
