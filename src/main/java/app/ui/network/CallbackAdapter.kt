/*
 * Adapts four callback interfaces to one function: consent failures arrive as a string with the
 * error code and message, b_2 and success results are forwarded unchanged, and menu clicks pass
 * the item id. kind is read only in onMenuItemClick, where every kind forwards the id and returns
 * true, marking the click as handled.
 */
package app.ui.network

import android.view.MenuItem
import androidx.activity.result.a_2
import androidx.activity.result.b_2
import androidx.appcompat.widget.PopupMenu
import com.google.android.gms.tasks.OnSuccessListener
import app.consent.ConsentFailureListener
import app.consent.ConsentError

class CallbackAdapter(@JvmField val kind: Int, @JvmField val callback: (Any?) -> Unit) : ConsentFailureListener, b_2<a_2>, OnSuccessListener<Any?>, PopupMenu.OnMenuItemClickListener {
    override fun onConsentInfoUpdateFailure(error: ConsentError) {
        callback("get info failed -> code " + error.code + " : " + error.message)
    }

    override fun b(result: a_2) {
        callback(result)
    }

    override fun onSuccess(result: Any?) {
        callback(result)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            3 -> {
                callback(item.itemId)
                return true
            }

            else -> {
                callback(item.itemId)
                return true
            }
        }
    }
}
