/*
 * Wraps one deferred UI action as a no-argument function: kind picks the action, and receiver and
 * argument are cast to the types that branch expects. Kind 0 dismisses an AlertDialog, kinds 1 to
 * 4 pass a font, string, language or color item to an ItemAdapter's onClick, and any other kind
 * navigates from the intro screen to the picture result with a Uri. invoke returns Unit from every
 * branch.
 */
package app.ads

import android.app.AlertDialog
import android.net.Uri
import app.binding.ColorItem
import adapter.CustomFont
import adapter.ItemAdapter
import app.language.Language
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.presentation.common.BaseNavFragment
import pion.tech.magnifier2.framework.presentation.introfuction.ActionIntroFunctionFragmentToResultPictureFragment
import pion.tech.magnifier2.framework.presentation.introfuction.IntroFunctionFragment

class ActionInvoker(val kind: Int, val receiver: Any, val argument: Any?) :
    () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (receiver as AlertDialog).dismiss(); (argument as DialogCallback).javaClass
            }

            1 -> (receiver as ItemAdapter).onClick.invoke(argument as CustomFont)
            2 -> (receiver as ItemAdapter).onClick.invoke(argument as String)
            3 -> (receiver as ItemAdapter).onClick.invoke(argument as Language)
            4 -> (receiver as ItemAdapter).onClick.invoke(argument as ColorItem)
            else -> {
                val fragment: BaseNavFragment = receiver as IntroFunctionFragment
                val uri = argument as Uri
                // A Throwable from the navigation call is caught here, so invoke still finishes
                // and returns Unit.
                try {
                    fragment.safeNavigateDirectionsAfterAd(
                        R.id.introFunctionFragment,
                        ActionIntroFunctionFragmentToResultPictureFragment("", uri)
                    )
                } catch (_: Throwable) {
                }
            }
        }
        return Unit
    }
}
