package pion.tech.magnifier2.framework.presentation.language

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.navigation.findNavController
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.framework.presentation.common.setWifi

fun idle(): Unit = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** Runs the main looper until the condition holds (list diffs are worked out on another thread). */
fun waitFor(condition: () -> Boolean) {
    repeat(100) {
        if (condition()) return
        Thread.sleep(20)
        idle()
    }
}

/** Starts the app online and lets the splash run out (first run: the language screen). */
fun startApp(): MainActivity {
    RuntimeEnvironment.getApplication().setWifi(true)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    return activity
}

fun <T : View> MainActivity.find(id: Int): T = findViewById<T>(id)!!

/** Clicks the view and runs what the click posts. */
fun MainActivity.click(id: Int) {
    find<View>(id).performClick()
    idle()
}

/** Lifts a finger off the view (settings rows answer the touch, not the click). */
fun MainActivity.touch(id: Int) {
    find<View>(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
    idle()
}

val MainActivity.nav get() = findNavController(R.id.nav_host_fragment)

val MainActivity.screen get() = nav.currentDestination!!.id
