/*
 * Shared helpers for the language tests. startApp turns wifi on, builds MainActivity up to resumed
 * and lets five seconds of posted work pass, so the splash gives way to the first screen. It keeps
 * the controller in the top-level started so a test can recreate the activity later. The other
 * helpers find views by id with a non-null check, click or touch them and then let a second of
 * work run. They also read the navigation controller and the current destination id.
 */
package pion.tech.magnifier2.framework.presentation.language

import android.view.MotionEvent
import android.view.View
import androidx.navigation.findNavController
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.framework.presentation.idle
import pion.tech.magnifier2.framework.presentation.common.setWifi

/** The controller of the activity [startApp] started last. */
lateinit var started: ActivityController<MainActivity>

/** Starts the app online and lets the splash run out (first run: the language screen). */
fun startApp(): MainActivity {
    RuntimeEnvironment.getApplication().setWifi(true)
    started = Robolectric.buildActivity(MainActivity::class.java).setup()
    idle(5000)
    return started.get()
}

fun <T : View> MainActivity.find(id: Int): T = findViewById<T>(id)!!

/** Clicks the view and runs what the click posts. */
fun MainActivity.click(id: Int) {
    find<View>(id).performClick()
    idle(1000)
}

/** Lifts a finger off the view (settings rows answer the touch, not the click). */
fun MainActivity.touch(id: Int) {
    find<View>(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
    idle(1000)
}

val MainActivity.nav get() = findNavController(R.id.nav_host_fragment)

val MainActivity.screen get() = nav.currentDestination!!.id
