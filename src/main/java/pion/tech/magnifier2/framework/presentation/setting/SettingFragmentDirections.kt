/*
 * Factories for two argument-free navigation actions used by the setting screen.
 * ActionOnlyNavDirections carries just the action id, so the destination comes from the navigation
 * graph.
 */
package pion.tech.magnifier2.framework.presentation.setting

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import pion.tech.magnifier2.R

class SettingFragmentDirections private constructor() {
  companion object {
    /**
     * An action without a destination: it pops the back stack down to home.
     */
    fun actionHomePopBackStack(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_pop_back_stack)

    fun actionSettingFragmentToCreateAdsActionSheet(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingFragment_to_createAdsActionSheet)
  }
}
