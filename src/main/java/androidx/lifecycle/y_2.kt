package androidx.lifecycle

import android.app.Activity
import android.os.Bundle

class y_2 : l_2() {

  /**
   * Every created activity is passed to D_2.j; the saved state is not used.
   */
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    D_2.j(activity)
  }
}
