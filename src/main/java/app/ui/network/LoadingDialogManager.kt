/*
 * Shows a full-screen, non-cancelable loading dialog and dismisses it after a timeout or on
 * request. The dialog lives in a companion field, so one dialog is tracked across instances, and a
 * new showLoading dismisses a visible one first. Timing uses a main-looper Handler with TaskRunner
 * tasks, and dismissRunnable is scheduled after each successful show.
 */
package app.ui.network

import android.app.Dialog
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.protobuf.b0_2
import androidx.fragment.app.F_2
import app.ads3.TaskRunner

class LoadingDialogManager {
    companion object {
        @JvmField
        var instance: LoadingDialogManager? = null
        @JvmField
        var dialog: Dialog? = null
    }

    @JvmField
    val handler = android.os.Handler(Looper.getMainLooper())
    @JvmField
    val dismissRunnable = TaskRunner(1)
    @JvmField
    val timeoutMillis = 7000L

    fun showLoading(activity: F_2?, bannerAdaptive: Boolean) {
        // A dialog that exists but is not showing is not dismissed here; it is only replaced by
        // the new one.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
            dialog = null
        }
        if (activity != null) {
            dialog = Dialog(activity)
            // bannerAdaptive selects the large loading layout instead of the regular one.
            val view: View = if (bannerAdaptive) {
                LayoutInflater.from(activity).inflate(R.layout.dialog_loading_large, null)
            } else {
                LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null)

            }

            dialog!!.setContentView(view)
            dialog!!.setCancelable(false)
            dialog!!.window?.let {
                b0_2.y(it, Color.TRANSPARENT)
            }

             dialog!!.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )


            // After a successful show, an earlier dialog's pending timeout is removed and
            // dismissRunnable is posted to run after timeoutMillis (7000 ms). If show throws,
            // nothing is posted.
            if (dialog != null && !(dialog!!.isShowing)) {
                try {
                    Log.d("CHECKDIALOG", "showDialogLoadingAds: dialog!!.show()")
                    dialog!!.show()
                    handler.removeCallbacks(dismissRunnable)
                    handler.postDelayed(dismissRunnable, timeoutMillis)
                } catch (ignored: Exception) {
                }
            }
        }
    }

    fun scheduleDismiss(millis: Long) {
        handler.removeCallbacks(dismissRunnable)
        // Posted on a new Handler, not on handler, so a later handler.removeCallbacks cannot
        // cancel this TaskRunner(2); only the pending dismissRunnable timeout is removed here.
        Handler(Looper.getMainLooper()).postDelayed(TaskRunner(2), millis)
    }
}
