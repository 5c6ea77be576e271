/*
 * Binds a dispatch queue to a lifecycle through an observer that is registered on construction;
 * finish() detaches that observer and then finishes the queue.
 */
package androidx.lifecycle

import androidx.core.view.p_2
import kotlinx.coroutines.Job

class LifecycleController(
  @JvmField val lifecycle: Lifecycle,
  @JvmField val minState: Lifecycle.State,
  @JvmField val dispatchQueue: DispatchQueue,
  parentJob: Job
) {
  @JvmField
  val observer: p_2 = p_2(1, this@LifecycleController, parentJob)

  init {
    // If the lifecycle is already destroyed, the parent job is cancelled and finish() runs at once
    // instead of adding the observer.
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
      parentJob.cancel(null)
      finish()
    } else {
      lifecycle.addObserver(observer)
    }
  }

  public fun finish() {
    lifecycle.removeObserver(observer)
    dispatchQueue.finish()
  }
}
