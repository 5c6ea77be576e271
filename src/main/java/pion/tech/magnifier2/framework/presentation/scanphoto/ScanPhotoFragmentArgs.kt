/*
 * Reads the scan-photo screen's argument from a navigation Bundle. A missing pathImage key gives
 * an empty path, while a key holding a null string throws IllegalArgumentException.
 */
package pion.tech.magnifier2.framework.presentation.scanphoto

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The empty default matches what fromBundle uses when the key is absent.
 */
data class ScanPhotoFragmentArgs(
    val pathImage: String = "",
) : NavArgs {
    @Suppress("CanBeVal", "LocalVariableName")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScanPhotoFragmentArgs {
            bundle.setClassLoader(ScanPhotoFragmentArgs::class.java.classLoader)
            val __pathImage: String?
            if (bundle.containsKey("pathImage")) {
                __pathImage = bundle.getString("pathImage")
                if (__pathImage == null) {
                    throw IllegalArgumentException("Argument \"pathImage\" is marked as non-null but was passed a null value.")
                }
            } else {
                __pathImage = ""
            }
            return ScanPhotoFragmentArgs(__pathImage)
        }
    }
}
