/*
 * Closes a dialog on the ON_STOP lifecycle event and ignores every other event. Kinds 0 and 1
 * treat the dialog as an AlertDialog and dismiss it only while it is showing. Any other kind calls
 * dismiss without checking.
 */
package app.ads

import android.app.AlertDialog
import android.app.Dialog
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle

/**
 * Dismisses the dialog when the observed lifecycle stops.
 */
class DialogDismissObserver(
    val dialog: Dialog,
    val kind: Int
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0, 1 -> {
                if (event == Lifecycle.Event.ON_STOP) {
                    val alertDialog = dialog as AlertDialog
                    if (alertDialog.isShowing) {
                        alertDialog.dismiss()
                    }
                }
            }
            else -> {
                if (event == Lifecycle.Event.ON_STOP) {
                    dialog.dismiss()
                }
            }
        }
    }
}
