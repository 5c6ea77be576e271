package pion.tech.magnifier2.framework.presentation.onboard

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import pion.tech.magnifier2.R

/**
 * Provides the navigation action from the onboarding screen to the home screen as a NavDirections
 * value; the private constructor leaves the companion function as the only entry point.
 */
public class OnBoardFragmentDirections private constructor() {
  public companion object {
    public fun actionOnBoardFragmentToHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onBoardFragment_to_homeFragment)
  }
}
