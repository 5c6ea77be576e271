/*
 * Undoes an after-ad navigation setup from BaseNavFragment once the graph leaves destinationId, by
 * removing itself and the fragment's stored lifecycleObserver.
 */
package pion.tech.magnifier2.framework.presentation.common

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class OneShotDestinationListener(
    private val destinationId: Int,
    private val mode: Int,
    private val fragment: BaseNavFragment<*>
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Mode 0 and any other mode take the same steps.
        when (mode) {
            0 -> {
                // NavController calls a newly added listener with the current destination, which
                // is still destinationId, so this return keeps it registered until a real change.
                if (destination.id == destinationId) return
                fragment.navController.removeOnDestinationChangedListener(this)
                // Throws if the fragment's lifecycleObserver is null.
                fragment.lifecycle.removeObserver(fragment.lifecycleObserver!!)
            }

            else -> {
                if (destination.id == destinationId) return
                fragment.navController.removeOnDestinationChangedListener(this)
                fragment.lifecycle.removeObserver(fragment.lifecycleObserver!!)
            }
        }

    }
}
