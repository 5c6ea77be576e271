/*
 * Runs one deferred action on an untyped target, chosen by kind: kind 0 calls the target as a
 * function, kind 1 marks an onboarding page visible and preloads native ads, kind 2 calls a method
 * on a saved-images fragment's navController, and any other kind navigates from onboarding to the
 * language screen.
 */
package app.ads

import app.nativead.AdConfigChecker
import app.onboard.OnBoardFullPage
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.presentation.imagesaved.ListImageSavedFragment
import pion.tech.magnifier2.framework.presentation.onboard.OnBoardFragment

class ActionRunner(val target: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> (target as () -> Any?).invoke()
            1 -> (target as OnBoardFullPage).run {
                // The page is flagged visible before the three preloads, which share one config
                // key and differ only in ad slot.
                isPageVisible = true
                AdConfigChecker.preloadNative(fragment, "Onboardfull1.2", "onboardfull_native4", true, 0)
                AdConfigChecker.preloadNative(fragment, "Onboardfull1.2", "onboardfull_native5", true, 0)
                AdConfigChecker.preloadNative(fragment, "Onboardfull1.2", "onboardfull_native6", true, 0)
            }

            2 -> (target as ListImageSavedFragment).navController.o()
            else -> (target as OnBoardFragment).safeNavigate(R.id.onBoardFragment, R.id.languageFragmentOnboard)
        }
        return Unit
    }
}
