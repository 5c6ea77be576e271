package pion.tech.magnifier2.framework.presentation.common

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pion.tech.magnifier2.R

@RunWith(RobolectricTestRunner::class)
class BaseNavFragmentTest {
    @Test
    fun safeNavigationRefusesFromAnotherDestination() {
        val fragment = hostAt(R.id.homeFragment)
        fragment.safeNav(R.id.listScannedFragment, R.id.action_homeFragment_to_settingFragment)
        fragment.safePopBackStack(R.id.settingFragment, R.id.splashFragment)
        assertEquals(R.id.homeFragment, fragment.navController.currentDestination?.id)

        fragment.safeNav(R.id.homeFragment, R.id.action_homeFragment_to_settingFragment)
        assertEquals(R.id.settingFragment, fragment.navController.currentDestination?.id)
    }
}
