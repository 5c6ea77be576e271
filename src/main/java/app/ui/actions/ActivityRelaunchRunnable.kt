/*
 * Runs one of two actions on MainActivity, chosen by actionId: id 0 hides the view open_view, and
 * any other id restarts the app by starting its own launch intent with the clear-top and
 * clear-task flags. ActivityResultAction posts it with id 0, and PremiumUnlocker posts it with id
 * 1.
 */
package app.ui.actions

import android.content.Intent
import android.view.View

import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.util.ViewUtils

class ActivityRelaunchRunnable(
    private val activity: MainActivity,
    private val actionId: Int,

) : Runnable {
    override fun run() {
        when (actionId) {
            0 -> {
                val openView: View = activity.findViewById(R.id.open_view)
                ViewUtils.hide(openView)
            }
            else -> {
                // The non-null assertion throws if the package manager returns no launch intent
                // for this package.
                val intent =
                    activity.baseContext.getPackageManager()
                        .getLaunchIntentForPackage(activity.baseContext.getPackageName())!!
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
            }
        }
    }
}
