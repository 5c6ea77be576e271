/*
 * Function object that shows open_view at once when its id is 0 or 1. For any other id it posts
 * ActivityRelaunchRunnable with id 0 to the main looper, which hides open_view again 1000 ms
 * later.
 */
package app.ui.actions

import android.os.Handler
import android.os.Looper
import android.view.View

import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.util.ViewUtils

class ActivityResultAction(
    private val activity: MainActivity,
    private val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0, 1 -> {
                val openView: View = activity.findViewById(R.id.open_view)
                ViewUtils.show(openView)
            }
            else -> {
                Handler(Looper.getMainLooper()).postDelayed(ActivityRelaunchRunnable(activity, 0), 1000)
            }
        }
    }

}
