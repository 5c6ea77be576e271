package pion.tech.magnifier2.framework.presentation.common;

import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

public final class NavigateBackRunnable implements Runnable {
    public final BaseNavFragment fragment;
    public final int destinationId;
    public final int containerId;

    /**
     * The container is fixed here whatever the caller passes; HomeFragmentAction hands the same
     * value to navigateBack.
     */
    public NavigateBackRunnable(BaseNavFragment baseNavFragment, int i) {
        this.fragment = baseNavFragment;
        this.destinationId = i;
        this.containerId = 2131362185;
    }

    // Pops back to the container only while the given destination is still the current one.
    @Override // java.lang.Runnable
    public final void run() {
        BaseNavFragment baseNavFragment = this.fragment;
        int i = this.containerId;
        // Any Throwable from the lookup or the pop is caught, so run never throws to whoever
        // posted it.
        try {
            NavDestination h = baseNavFragment.getNavController().getCurrentDestination();
            // A null lookup result skips the pop, as does any other destination value.
            if (h != null && h.getId() == this.destinationId) {
                NavHostFragment.findNavController(baseNavFragment).popBackStack(i, false);
            }
        } catch (Throwable th) {
        }
    }
}
