/*
 * Builds the navigation from scan photo to the result picture screen with one Long argument. The
 * data class is private, so callers only obtain it as NavDirections through the companion.
 */
package pion.tech.magnifier2.framework.presentation.scanphoto

import android.os.Bundle
import androidx.navigation.NavDirections
import pion.tech.magnifier2.R

class ScanPhotoFragmentDirections private constructor() {
    private data class ActionGlobalResultPictureFragment(
        val idTextScanned: Long = 0L
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_resultPictureFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments.
                val result = Bundle()
                // Result scan reads the stored row's id under this key; 0 means no text was found.
                result.putLong("idTextScanned", this.idTextScanned)
                return result
            }
    }

    companion object {
        /**
         * Leaving out the argument sends 0L.
         */
        fun actionGlobalResultPictureFragment(idTextScanned: Long = 0L): NavDirections =
            ActionGlobalResultPictureFragment(idTextScanned)
    }
}
