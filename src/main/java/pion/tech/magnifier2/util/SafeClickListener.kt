/*
 * Debounces clicks and touches by time. SafeClickListener keeps the time of the last accepted
 * click, and SafeTouchListener feeds it each finger lift, so both follow one interval rule.
 */
package pion.tech.magnifier2.util

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/** Runs the action on a click, ignoring clicks that come within the interval of the last one. */
class SafeClickListener(private val interval: Long, private val action: () -> Unit) : View.OnClickListener {
    private var lastClick: Long? = null

    override fun onClick(v: View) {
        // elapsedRealtime ignores changes to the wall clock, so a clock change cannot block clicks
        // or let them through.
        val now = SystemClock.elapsedRealtime()
        // The first click always runs. With a 500 ms interval, a click 300 ms after the last
        // accepted one is dropped and does not reset the timer, while a click at 500 ms runs.
        if (lastClick?.let { now - it < interval } == true) return
        lastClick = now
        action()
    }
}

/** Runs the action when a touch ends, ignoring touches that end within the interval of the last one. */
class SafeTouchListener(interval: Long, action: () -> Unit) : View.OnTouchListener {
    private val click = SafeClickListener(interval, action)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) click.onClick(v)
        // Returning true consumes every touch event, so the view's own click and long-press
        // handling never runs.
        return true
    }
}
