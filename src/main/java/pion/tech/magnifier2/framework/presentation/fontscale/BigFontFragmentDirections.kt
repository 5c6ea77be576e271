/*
 * Supplies the single navigation action from the big-font screen to the change-font success
 * screen, as argument-free directions from a static factory. The private constructor keeps the
 * class itself from being instantiated.
 */
package pion.tech.magnifier2.framework.presentation.fontscale

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import pion.tech.magnifier2.R

class BigFontFragmentDirections private constructor() {
  companion object {
    fun actionBigFontFragmentToChangeFontSuccessFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_bigFontFragment_to_changeFontSuccessFragment)
  }
}
