package pion.tech.magnifier2.framework.presentation.common;

import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import pion.tech.magnifier2.R;

public final class NavigateBackRunnable implements Runnable {
    public final BaseNavFragment fragment;
    public final int destinationId;
    public final int popUpToId;

    /**
     * The screen to pop back to is always homeFragment; HomeFragmentAction hands the same
     * value to navigateBack.
     */
    public NavigateBackRunnable(BaseNavFragment fragment, int destinationId) {
        this.fragment = fragment;
        this.destinationId = destinationId;
        this.popUpToId = R.id.homeFragment;
    }

    // Pops back to homeFragment only while the given destination is still the current one.
    @Override // java.lang.Runnable
    public final void run() {
        // Any Throwable from the lookup or the pop is caught, so run never throws to whoever
        // posted it.
        try {
            NavDestination currentDestination = fragment.getNavController().getCurrentDestination();
            // A null lookup result skips the pop, as does any other destination value.
            if (currentDestination != null && currentDestination.getId() == this.destinationId) {
                NavHostFragment.findNavController(fragment).popBackStack(popUpToId, false);
            }
        } catch (Throwable ignored) {
        }
    }
}
