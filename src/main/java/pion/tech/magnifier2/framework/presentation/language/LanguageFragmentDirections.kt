/*
 * Builds the argument-free navigation action from the language screen to the onboarding screen.
 * Only the companion can create it, because the constructor is private.
 */
package pion.tech.magnifier2.framework.presentation.language

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import pion.tech.magnifier2.R

class LanguageFragmentDirections private constructor() {
  companion object {
    fun actionLanguageFragmentToOnBoardFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_languageFragment_to_onBoardFragment)
  }
}
