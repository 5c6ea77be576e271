package pion.tech.magnifier2.framework.presentation

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pion.tech.magnifier2.R
import java.time.Duration

/**
 * The activity the screens run in while MainActivity cannot start under Robolectric (MyApplication,
 * its Hilt application, is not in the build yet): the app's theme, a NavHostFragment with the app's
 * graph started at the screen under test.
 */
class ScreenHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Magnifier)
        super.onCreate(savedInstanceState)
    }
}

/** The screen's activity and navigation; [fragment] is the destination shown. */
class Screen(val activity: AppCompatActivity, val nav: NavController) {
    val fragment: Fragment
        get() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
}

fun openScreen(destination: Int, args: Bundle? = null): Screen {
    val activity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
    val host = NavHostFragment()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
    val nav = host.navController
    nav.setGraph(nav.navInflater.inflate(R.navigation.nav_graph).apply { setStartDestination(destination) }, args)
    idle()
    return Screen(activity, nav)
}

fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main looper until the condition holds, for work that ends on another thread. */
fun idleUntil(condition: () -> Boolean) {
    repeat(200) {
        if (condition()) return
        Thread.sleep(20)
        idle(20)
    }
    check(condition()) { "timed out" }
}
