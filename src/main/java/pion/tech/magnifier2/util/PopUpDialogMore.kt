/*
 * Builds the menu from a menu resource, forwards the tapped item's ID to the caller's handler, and
 * hooks the given lifecycle so the popup does not stay open past its screen's pause.
 */
package pion.tech.magnifier2.util

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import pion.tech.magnifier2.R

/** The more menu of a scanned text (copy, delete) under the anchor; it closes when the screen pauses. */
fun Context.showPopUpDialogMore(lifecycle: Lifecycle, anchor: View, onClickItem: (Int) -> Unit) {
    val popup = PopupMenu(this, anchor, Gravity.END, 0, R.style.AppPopupMenu)
    popup.inflate(R.menu.menu_more_scanned)
    popup.setOnMenuItemClickListener {
        onClickItem(it.itemId)
        // Returning true marks the click as handled, so it does not fall through to other
        // handlers.
        true
    }
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_PAUSE) popup.dismiss()
    })
    popup.show()
}
