package pion.tech.magnifier2.framework.presentation.changefontsuccess;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChangeFontSuccessAction implements Function0<Unit> {
    public final int action;
    public final ChangeFontSuccessFragment fragment;

    public ChangeFontSuccessAction(ChangeFontSuccessFragment changeFontSuccessFragment, int i) {
        action = i;
        this.fragment = changeFontSuccessFragment;
    }

    /**
     * Action 0 calls showApplyResetAd; every other value pops this screen off the back stack.
     * Both paths return Unit.
     */
    @Override // kotlin.jvm.functions.Function0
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
