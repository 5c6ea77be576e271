/*
 * A ViewModel with no fields whose constructor only creates an O_2 object.
 */
package pion.tech.magnifier2.framework.presentation.common;

import androidx.lifecycle.O_2;
import androidx.lifecycle.ViewModel;

public final class StateViewModel extends ViewModel {
    public StateViewModel() {
        new O_2();
    }
}
