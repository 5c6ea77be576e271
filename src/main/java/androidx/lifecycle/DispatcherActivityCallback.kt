/*
 * Activity lifecycle callbacks that, for each newly created activity, call
 * ReportFragment.injectIfNeededIn and ignore the restored state.
 */
package androidx.lifecycle

import android.app.Activity
import android.os.Bundle

class DispatcherActivityCallback : EmptyActivityLifecycleCallbacks() {

  /**
   * Every created activity is passed to ReportFragment.injectIfNeededIn; the saved state is not used.
   */
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    ReportFragment.injectIfNeededIn(activity)
  }
}
