package pion.tech.magnifier2.framework.presentation.fontscale

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pion.tech.magnifier2.framework.presentation.MediaHostActivity
import pion.tech.magnifier2.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BigFontTest {
    private val resolver = RuntimeEnvironment.getApplication().contentResolver
    private lateinit var activity: MediaHostActivity

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun openBigFont(scale: Float) {
        Settings.System.putFloat(resolver, Settings.System.FONT_SCALE, scale)
        activity = Robolectric.buildActivity(MediaHostActivity::class.java).setup().get()
        activity.navController.navigate(R.id.action_homeFragment_to_bigFontFragment)
        settle()
    }

    private fun currentId() = activity.navController.currentDestination!!.id
    private fun text(id: Int) = activity.requireViewById<TextView>(id).text.toString()
    private fun fontScale() = Settings.System.getFloat(resolver, Settings.System.FONT_SCALE)
    private fun row(position: Int): View {
        val list = activity.requireViewById<RecyclerView>(R.id.rcvFont)
        list.scrollToPosition(position)
        settle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun showsTheCurrentScaleAndMarksItsRow() {
        openBigFont(1.4f)

        assertEquals("140%", text(R.id.txvCurrentScale))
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
        val down = (0..5).map(size)
        (4 downTo 0).forEach { size(it) }
        assertEquals(down, (0..5).map(size))
        assertEquals(2f, down[5] / down[0], 0.01f)
    }

    @Test
    fun applyWritesTheScaleAndTheSuccessScreenShowsIt_doneGoesHome() {
        openBigFont(1.0f)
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

        activity.requireViewById<View>(R.id.btnReset).performClick()
        settle()

        assertEquals(1.0f, fontScale())
        assertEquals("100%", text(R.id.fontScaleText))
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(R.id.homeFragment, currentId())
    }

    @Test
    fun backGoesHome() {
        openBigFont(1.0f)

        activity.requireViewById<View>(R.id.btnBack).performClick()
        settle()

        assertEquals(R.id.homeFragment, currentId())
    }
}
