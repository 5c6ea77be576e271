// Stand-in for the rate-dialog library com.test.dialognew (not served): its click helper, which
// ignores a second tap within 500 ms and gives the tapped view a short press-scale.
package com.test.dialognew

import android.os.SystemClock
import android.view.View

fun View.setPreventDoubleClickScaleView(action: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < 500) return@setOnClickListener
        lastClick = now
        animate().scaleX(0.9f).scaleY(0.9f).setDuration(100)
            .withEndAction { animate().scaleX(1f).scaleY(1f).setDuration(100) }
        action()
    }
}
