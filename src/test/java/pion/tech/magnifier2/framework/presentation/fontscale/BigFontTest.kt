/*
 * Drives the big-font screen under Robolectric, starting from home. Each test seeds the system
 * font scale and the write-settings app-op, then opens the screen through AtHome. It then checks
 * the listed scales and which row is marked current, and what the apply, reset and back buttons
 * write to Settings.System and where they navigate. Every action is followed by a second of idle
 * time, so posted navigation and list binding have run before any assert reads the views or the
 * stored scale.
 */
package pion.tech.magnifier2.framework.presentation.fontscale

import android.app.AppOpsManager
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import pion.tech.magnifier2.framework.presentation.AtHome
import pion.tech.magnifier2.framework.presentation.idle
import pion.tech.magnifier2.R

@RunWith(RobolectricTestRunner::class)
class BigFontTest {
    @get:Rule val home = AtHome()
    private val app = RuntimeEnvironment.getApplication()
    private val resolver = app.contentResolver
    private val activity get() = home.activity

    /**
     * Clicks, scrolls and navigation post their work, so every step below lets a second of it run
     * before reading views.
     */
    private fun settle() = idle(1000)

    /** Home's big-font button with the write-settings grant given. */
    private fun openBigFont(scale: Float) {
        // The scale is seeded before the screen opens so the screen reads it when created. The
        // allowed app-op lets the home button go straight to the screen instead of the system's
        // write-settings page.
        Settings.System.putFloat(resolver, Settings.System.FONT_SCALE, scale)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        home.open { btnBigFont }
        home.reach<BigFontFragment>(R.id.bigFontFragment)
    }

    private fun currentId() = home.at
    private fun text(id: Int) = activity.requireViewById<TextView>(id).text.toString()
    private fun fontScale() = Settings.System.getFloat(resolver, Settings.System.FONT_SCALE)
    private fun row(position: Int): View {
        val list = activity.requireViewById<RecyclerView>(R.id.rcvFont)
        // A RecyclerView only holds view holders for rows it has laid out, so the row is scrolled
        // into view first. The !! then fails the test if the position still has no holder.
        list.scrollToPosition(position)
        settle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun showsTheCurrentScaleAndMarksItsRow() {
        openBigFont(1.4f)

        assertEquals("140%", text(R.id.txvCurrentScale))
        // The seeded 1.4 shows as 140%, and of the six steps from 100% to 200% only the third row
        // (index 2) gets the current mark.
        val rows = (0..5).map { row(it) }
        assertEquals(listOf("100% (default)", "120%", "140%", "160%", "180%", "200%"),
            rows.map { it.requireViewById<TextView>(R.id.txvScale).text.toString() })
        assertEquals(listOf(false, false, true, false, false, false),
            rows.map { it.requireViewById<View>(R.id.btnCurrent).visibility == View.VISIBLE })
    }

    @Test
    fun samplesKeepTheirSizeWhenRowsAreRebound() {
        openBigFont(1.0f)
        val size = { position: Int -> row(position).requireViewById<TextView>(R.id.txvSample).textSize }
        // Sizes are taken going down, then rows 4 to 0 are rebound by scrolling back, then taken
        // again. Both passes must match, and the 200% sample must be twice the 100% one within
        // 0.01.
        val down = (0..5).map(size)
        (4 downTo 0).forEach { size(it) }
        assertEquals(down, (0..5).map(size))
        assertEquals(2f, down[5] / down[0], 0.01f)
    }

    @Test
    fun applyWritesTheScaleAndTheSuccessScreenShowsIt_doneGoesHome() {
        openBigFont(1.0f)
        // Row 2 is the 140% step, so apply writes 1.4 and the success screen shows 140%.
        row(2).requireViewById<View>(R.id.btnApply).performClick()
        settle()

        assertEquals(1.4f, fontScale())
        assertEquals(R.id.changeFontSuccessFragment, currentId())
        assertEquals("140%", text(R.id.fontScaleText))
        // the layout's 16sp sample at 140%
        assertEquals(16f * 1.4f * activity.resources.displayMetrics.scaledDensity,
            activity.requireViewById<TextView>(R.id.sampleText).textSize, 0.01f)
        activity.requireViewById<View>(R.id.btnDone).performClick()
        settle()
        assertEquals(R.id.homeFragment, currentId())
    }

    @Test
    fun resetWritesTheDefaultScale_backFromSuccessGoesHome() {
        openBigFont(1.6f)

        // Reset writes 1.0 over the seeded 1.6 and lands on the same success screen as apply,
        // which shows 100%.
        activity.requireViewById<View>(R.id.btnReset).performClick()
        settle()

        assertEquals(1.0f, fontScale())
        assertEquals("100%", text(R.id.fontScaleText))
        // System back from the success screen returns to home rather than to the big-font screen.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(R.id.homeFragment, currentId())
    }

    /** The grant taken back in the system's settings while the screen is open. */
    @Test
    @Config(shadows = [WritesNeedTheGrant::class])
    fun resetWithoutTheGrantSaysSoAndStays() {
        openBigFont(1.6f)
        // The grant is revoked only after the screen is open, so only the write meets it. The
        // WritesNeedTheGrant shadow turns that write into a SecurityException, and the screen
        // answers with a toast. The scale stays 1.6 and the screen stays open.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)

        activity.requireViewById<View>(R.id.btnReset).performClick()
        settle()

        assertEquals("Error while set font scale", ShadowToast.getTextOfLatestToast())
        assertEquals(1.6f, fontScale())
        assertEquals(R.id.bigFontFragment, currentId())
    }

    @Test
    fun backGoesHome() {
        openBigFont(1.0f)

        activity.requireViewById<View>(R.id.btnBack).performClick()
        settle()

        assertEquals(R.id.homeFragment, currentId())
    }
}
