/*
 * Rebuilds the intro-function screen's arguments from a Bundle. finalDestination is -1 both as the
 * constructor default and when the key is absent from the bundle.
 */
package pion.tech.magnifier2.framework.presentation.introfuction

import android.os.Bundle
import androidx.navigation.NavArgs

data class IntroFunctionFragmentArgs(
    val finalDestination: Int = -1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IntroFunctionFragmentArgs {
            bundle.classLoader = IntroFunctionFragmentArgs::class.java.classLoader
            return IntroFunctionFragmentArgs(
                if (bundle.containsKey("finalDestination")) bundle.getInt("finalDestination") else -1
            )
        }
    }
}
