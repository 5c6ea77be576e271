/*
 * Lifecycle observer that dismisses a MenuPopupHelper when its owner reaches ON_PAUSE. Both
 * branches of the type check do the same thing, so every value of type behaves alike, and all
 * other events are ignored.
 */
package pion.tech.magnifier2.util

import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class DismissOnPauseObserver(val dialog: MenuPopupHelper, val type: Int) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (type) {
            0 -> when (event) {
                Lifecycle.Event.ON_PAUSE -> dialog.dismiss()
                else -> {
                }
            }

            else -> when (event) {
                Lifecycle.Event.ON_PAUSE -> dialog.dismiss()
                else -> {
                }
            }
        }
    }
}
