/*
 * The splash invokes this function object to leave. For kind 0 it navigates away from the splash
 * destination: to home when MMKVUtils.isJustChangeLanguageFromSplash is set, and to the language
 * screen otherwise. Any other kind does nothing.
 */
package pion.tech.magnifier2.framework.presentation.splash

import pion.tech.magnifier2.R
import pion.tech.magnifier2.util.MMKVUtils

/**
 * The splash's next step (kind 0): the language screen until a language has been chosen from the
 * splash, the home screen after that.
 */
class SplashNavigateAction(private val fragment: SplashFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind != 0) return
        fragment.safeNavigate(
            R.id.splashFragment,
            if (MMKVUtils.isJustChangeLanguageFromSplash) R.id.action_splashFragment_to_homeFragment
            else R.id.action_splashFragment_to_languageFragment
        )
    }
}
