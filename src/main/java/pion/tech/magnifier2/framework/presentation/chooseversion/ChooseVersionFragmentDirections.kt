/*
 * Wraps a single navigation action id as a NavDirections with no arguments, ready to pass to a
 * navigation call.
 */
package pion.tech.magnifier2.framework.presentation.chooseversion

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import pion.tech.magnifier2.R

class ChooseVersionFragmentDirections private constructor() {
  companion object {
    /**
     * Each call builds a new ActionOnlyNavDirections, which carries an empty arguments bundle.
     */
    fun actionChooseVersionFragmentToHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_chooseVersionFragment_to_homeFragment)
  }
}
