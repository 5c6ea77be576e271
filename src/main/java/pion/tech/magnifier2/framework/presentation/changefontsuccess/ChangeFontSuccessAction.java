package pion.tech.magnifier2.framework.presentation.changefontsuccess;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChangeFontSuccessAction implements Function0<Unit> {
    public final int action;
    public final ChangeFontSuccessFragment fragment;

    public ChangeFontSuccessAction(ChangeFontSuccessFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    /**
     * Action 0 calls showApplyResetAd; every other value pops this screen off the back stack.
     * Both paths return Unit.
     */
    @Override
    public final Unit invoke() {
        switch (action) {
            case 0:
                this.fragment.showApplyResetAd();
                return Unit.INSTANCE;
            default:
                this.fragment.getNavController().popBackStack();
                return Unit.INSTANCE;
        }
    }
}
