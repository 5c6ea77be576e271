/*
 * An empty ViewModel subclass that adds no state or behaviour.
 */
package pion.tech.magnifier2.framework.presentation.common;

import androidx.lifecycle.ViewModel;

public final class BaseViewModel extends ViewModel {
}
