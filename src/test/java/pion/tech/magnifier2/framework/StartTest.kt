/*
 * Runs the app from launch to the first screen after the splash and asserts where navigation
 * lands. Native graphics mode lets the screen also be drawn into a PNG. destinationAfterSplash
 * checks that the splash is the current destination after create and start, then resumes the
 * activity. It then moves the main looper 5 s on so the splash's timed work can finish.
 */
package pion.tech.magnifier2.framework

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.presentation.idle
import pion.tech.magnifier2.util.MMKVUtils
import java.io.File

/** The program's start: MyApplication, MainActivity, the splash and the screen after it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    private fun destinationAfterSplash(png: String? = null): Int {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create().start()
        val nav = (controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Checked before resume, so it confirms that the splash is the graph's start destination.
        assertEquals(R.id.splashFragment, nav.currentDestination?.id)
        controller.resume().visible()
        // Five seconds of looper time; if the splash took longer, it would still be the current
        // destination here and the test would fail.
        idle(5000)
        png?.let { writePng(controller.get().window.decorView, File("target", it)) }
        return nav.currentDestination!!.id
    }

    @Test
    fun firstRunGoesFromSplashToLanguage() {
        assertEquals(R.id.languageFragment, destinationAfterSplash("start-screen.png"))
    }

    @Test
    fun laterRunsGoFromSplashToHome() {
        // Set before launch, so the splash's navigate action picks home instead of the language
        // screen.
        MMKVUtils.isJustChangeLanguageFromSplash = true
        assertEquals(R.id.homeFragment, destinationAfterSplash())
    }

    companion object {
        /** Draws the screen into a PNG for a person to look at. */
        fun writePng(view: android.view.View, file: File) {
            // coerceAtLeast(1) avoids createBitmap's failure on a zero-size view, such as one that
            // was never laid out.
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // PNG is lossless, so the quality value of 100 has no effect; use closes the file
            // stream.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
