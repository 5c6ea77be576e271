package pion.tech.magnifier2.framework.presentation.language

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.framework.presentation.idle
import pion.tech.magnifier2.framework.presentation.idleUntil
import pion.tech.magnifier2.framework.presentation.language.adapter.LanguageAdapter
import pion.tech.magnifier2.util.MMKVUtils

@RunWith(RobolectricTestRunner::class)
class LanguageFragmentTest {
    private fun MainActivity.row(position: Int) = (find<RecyclerView>(R.id.rcvLanguage)
        .findViewHolderForAdapterPosition(position) as LanguageAdapter.ViewHolder).binding

    private fun MainActivity.pickFrenchAndOk() {
        row(4).mView.performClick()
        idle(1000)
        click(R.id.btnOk)
    }

    @Test
    fun firstRunPickAndOkAppliesTheLanguageAndOpensOnboarding() {
        val activity = startApp()
        assertEquals(R.id.languageFragment, activity.screen)
        // the current language is marked; a tap moves the mark; back is swallowed
        assertTrue(activity.row(2).language!!.isSelected)
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.row(4).mView.performClick()
        idleUntil { activity.row(4).language!!.isSelected }
        assertEquals("Français", activity.row(4).language!!.nameCountry)
        assertTrue(activity.row(4).language!!.isSelected)
        assertFalse(activity.row(2).language!!.isSelected)

        activity.click(R.id.btnOk)
        assertEquals(R.id.onBoardFragment, activity.screen)
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertTrue(MMKVUtils.isJustChangeLanguageFromSplash)
    }

    @Test
    fun fromSettingsOkGoesBackToSettings() {
        val activity = startApp()
        activity.click(R.id.btnOk)
        activity.find<ViewPager2>(R.id.viewPager).setCurrentItem(3, false)
        idle(1000)
        activity.click(R.id.btnCancel)
        activity.click(R.id.btnSetting)
        activity.touch(R.id.btnLanguage)
        assertEquals(View.VISIBLE, activity.find<View>(R.id.btnBack).visibility)
        activity.pickFrenchAndOk()
        assertEquals(R.id.settingFragment, activity.screen)
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }
}
