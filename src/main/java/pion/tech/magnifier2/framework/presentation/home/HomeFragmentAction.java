package pion.tech.magnifier2.framework.presentation.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeFragmentAction implements Function0 {
    public final HomeFragment fragment;
    public final int destinationId;

    public HomeFragmentAction(HomeFragment homeFragment, int i) {
        this.fragment = homeFragment;
        this.destinationId = i;
    }

    /**
     * Passes the container value that NavigateBackRunnable also hard-codes, plus the destination
     * given at construction.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.fragment.navigateBack(2131362185, this.destinationId);
        return Unit.INSTANCE;
    }
}
