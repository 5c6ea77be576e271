package pion.tech.magnifier2.framework.presentation.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import pion.tech.magnifier2.R;

public final class HomeFragmentAction implements Function0 {
    public final HomeFragment fragment;
    public final int destinationId;

    public HomeFragmentAction(HomeFragment homeFragment, int destinationId) {
        this.fragment = homeFragment;
        this.destinationId = destinationId;
    }

    /**
     * Passes homeFragment, which NavigateBackRunnable also pops back to, plus the destination
     * given at construction.
     */
    @Override
    public final Object invoke() {
        this.fragment.navigateBack(R.id.homeFragment, this.destinationId);
        return Unit.INSTANCE;
    }
}
