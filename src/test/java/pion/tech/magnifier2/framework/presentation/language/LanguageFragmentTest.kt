/*
 * Follows the language picker on a first run and from settings. A row tap moves the mark, and OK
 * stores the choice as the app locale through AppCompatDelegate and moves on. inAppLanguage then
 * rebuilds the activity so the next screen can be checked in that language. Both tests begin with
 * startApp, so the language screen comes first.
 */
package pion.tech.magnifier2.framework.presentation.language

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.framework.presentation.idle
import pion.tech.magnifier2.framework.presentation.idleUntil
import pion.tech.magnifier2.framework.presentation.language.adapter.LanguageAdapter
import pion.tech.magnifier2.util.MMKVUtils

@RunWith(RobolectricTestRunner::class)
class LanguageFragmentTest {
    /**
     * Rows are read through the adapter's view holder binding, whose bound language carries the
     * country name and the selected mark.
     */
    private fun MainActivity.row(position: Int) = (find<RecyclerView>(R.id.rcvLanguage)
        .findViewHolderForAdapterPosition(position) as LanguageAdapter.ViewHolder).binding

    private fun MainActivity.pickFrenchAndOk() {
        // In the list order these tests see, row 4 is French, with German at row 1 and the marked
        // current language at row 2.
        row(4).mView.performClick()
        idle(1000)
        click(R.id.btnOk)
    }

    /**
     * The system's part of a per-app language change, which Robolectric leaves out (it only keeps the
     * locales): the app's locale reaches the configuration and the activity is built anew.
     */
    private fun inAppLanguage(): MainActivity {
        // The leading + adds the chosen locale tags to the current qualifiers, so resources
        // resolve in that language. recreate then rebuilds the activity through the same
        // controller.
        RuntimeEnvironment.setQualifiers("+" + AppCompatDelegate.getApplicationLocales().toLanguageTags())
        started.recreate()
        idle(1000)
        return started.get()
    }

    @Test
    fun firstRunPickAndOkAppliesTheLanguageAndOpensOnboarding() {
        val activity = startApp()
        assertEquals(R.id.languageFragment, activity.screen)
        // the current language is marked; a tap moves the mark; back is swallowed
        assertTrue(activity.row(2).language!!.isSelected)
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.row(1).mView.performClick()
        // The mark moves after posted work, so the test waits until row 1 is selected before
        // checking that row 2 lost it.
        idleUntil { activity.row(1).language!!.isSelected }
        assertEquals("Deutsch", activity.row(1).language!!.nameCountry)
        assertTrue(activity.row(1).language!!.isSelected)
        assertFalse(activity.row(2).language!!.isSelected)

        activity.click(R.id.btnOk)
        // OK on a first run leads to onboarding, sets the app locale to de and raises the MMKV
        // flag for a change made from the splash.
        assertEquals(R.id.onBoardFragment, activity.screen)
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertTrue(MMKVUtils.isJustChangeLanguageFromSplash)
        // onboarding's first page in German
        val german = inAppLanguage()
        assertEquals(R.id.onBoardFragment, german.screen)
        // After the rebuild, onboarding stays on its first page and shows German text.
        assertEquals(0, german.find<ViewPager2>(R.id.viewPager).currentItem)
        assertEquals("Alles vergrößern", german.find<TextView>(R.id.textView7).text.toString())
    }

    @Test
    fun fromSettingsOkGoesBackToSettings() {
        val activity = startApp()
        // From language to settings: OK to onboarding, a jump to page 3, cancel there, then the
        // settings button and a touch on the language row.
        activity.click(R.id.btnOk)
        activity.find<ViewPager2>(R.id.viewPager).setCurrentItem(3, false)
        idle(1000)
        activity.click(R.id.btnCancel)
        activity.click(R.id.btnSetting)
        activity.touch(R.id.btnLanguage)
        // Opened from settings, the picker shows its back button, and OK returns to settings
        // instead of onboarding.
        assertEquals(View.VISIBLE, activity.find<View>(R.id.btnBack).visibility)
        activity.pickFrenchAndOk()
        assertEquals(R.id.settingFragment, activity.screen)
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // settings in French
        val french = inAppLanguage()
        assertEquals(R.id.settingFragment, french.screen)
        assertEquals("Paramètres", french.find<TextView>(R.id.textView).text.toString())
    }
}
