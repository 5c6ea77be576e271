package app.ads4

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.m_2
import androidx.navigation.q_2
import androidx.savedstate.d_2
import kotlin.jvm.internal.Ref

/**
 * Serves three kinds of owner chosen by kind, and owner must be cast-compatible with that kind.
 * Kind 0 records ON_STOP in a Ref holder. Kind 1 pushes the event's target state into a q_2 and
 * its entries. Any other value toggles f on a d_2 between start and stop.
 */
class LifecycleStateObserver(val owner: Any, val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                // Only ON_STOP is written; other events leave the holder as it was.
                if (event == Lifecycle.Event.ON_STOP) {
                    (owner as Ref.ObjectRef<Lifecycle.Event?>).element = event
                }
            }
            1 -> {
                val controller = owner as q_2
                controller.q = event.targetState
                // When c is null only q changes; otherwise each entry in g gets the target state
                // in d, then c() is called on it.
                if (controller.c != null) {
                    val iterator = controller.g.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next() as m_2
                        entry.d = event.targetState
                        entry.c()
                    }
                }
            }
            else -> {
                val stateOwner = owner as d_2
                // Events other than ON_START and ON_STOP leave f unchanged.
                if (event == Lifecycle.Event.ON_START) {
                    stateOwner.f = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    stateOwner.f = false
                }
            }
        }
    }
}
