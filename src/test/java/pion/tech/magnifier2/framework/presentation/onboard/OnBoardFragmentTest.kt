/*
 * Robolectric tests of the onboarding pager, reached on a fresh start by pressing OK on the first
 * screen. click() finds a page's bound view holder inside ViewPager2's RecyclerView, clicks a
 * child view and lets a second pass. toPage3() jumps straight to the last page, where the user
 * picks a version. The ad config map and the premium flag are global, so they are reset after
 * every test to keep one test's settings out of the next.
 */
package pion.tech.magnifier2.framework.presentation.onboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import pion.datlt.libads.model.ConfigAds
import pion.datlt.libads.utils.AdsConstant
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.framework.presentation.common.setWifi
import pion.tech.magnifier2.framework.presentation.idle
import pion.tech.magnifier2.framework.presentation.language.click
import pion.tech.magnifier2.framework.presentation.language.find
import pion.tech.magnifier2.framework.presentation.language.screen
import pion.tech.magnifier2.framework.presentation.language.startApp
import pion.tech.magnifier2.util.PrefUtil

@RunWith(RobolectricTestRunner::class)
class OnBoardFragmentTest {
    private lateinit var activity: MainActivity
    /**
     * A getter, so the pager is looked up again on every use and always comes from the current
     * activity.
     */
    private val pager get() = activity.find<ViewPager2>(R.id.viewPager)

    private fun click(page: Int, id: Int) {
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page)!!.itemView
            .findViewById<View>(id)!!.performClick()
        idle(1000)
    }

    /** Swipes on to the version choice. */
    private fun toPage3() {
        // smoothScroll = false jumps straight to the page, so the later clicks find it bound
        // without waiting for an animation.
        pager.setCurrentItem(3, false)
        idle(1000)
    }

    @Before
    fun firstRunToOnboarding() {
        activity = startApp()
        activity.click(R.id.btnOk)
        assertEquals(R.id.onBoardFragment, activity.screen)
    }

    @After
    fun clearAdConfig() {
        AdsConstant.listConfigAds.clear()
        PrefUtil.isPremium = false
    }

    @Test
    fun nextAndPreviewTurnThePagesAndBackIsSwallowed() {
        click(0, R.id.btnNext)
        assertEquals(1, pager.currentItem)
        click(1, R.id.btnPreview)
        assertEquals(0, pager.currentItem)
        click(0, R.id.btnNext)
        click(1, R.id.btnNext)
        assertEquals(2, pager.currentItem)
        // A back press on page 2 neither finishes the activity nor turns the page back.
        activity.onBackPressedDispatcher.onBackPressed()
        idle(1000)
        assertFalse(activity.isFinishing)
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun withAdsApplyGoesHome() {
        toPage3()
        click(3, R.id.btnApply)
        assertEquals(R.id.homeFragment, activity.screen)
    }

    @Test
    fun noAdsApplyStaysOnTheChoiceUnpaid() {
        toPage3()
        click(3, R.id.btnNoAdVersion)
        // the price box takes the place of "Free"
        assertEquals(View.VISIBLE, (activity.find<View>(R.id.textView6).parent as View).visibility)
        click(3, R.id.btnApply)
        // Apply with no-ads chosen leaves the user on the choice page, and isPremium stays false
        // because no purchase has gone through.
        assertEquals(R.id.onBoardFragment, activity.screen)
        assertEquals(3, pager.currentItem)
        assertFalse(PrefUtil.isPremium)
    }

    @Test
    fun cancelGoesHome() {
        toPage3()
        click(3, R.id.btnCancel)
        assertEquals(R.id.homeFragment, activity.screen)
    }

    @Test
    fun offlineApplyWithAdsAndCancelOnlyTellThatInternetIsNeeded() {
        // With wifi off, Apply (with ads) and Cancel must both show the internet toast and leave
        // the screen unchanged.
        activity.setWifi(false)
        toPage3()
        click(3, R.id.btnApply)
        assertEquals("This action needs an internet connection", ShadowToast.getTextOfLatestToast())
        // The reset clears the latest toast, so the next assertion proves that Cancel showed its
        // own toast.
        ShadowToast.reset()
        click(3, R.id.btnCancel)
        assertEquals("This action needs an internet connection", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.onBoardFragment, activity.screen)
    }

    @Test
    fun adSlotShowsOnTheFirstTwoPagesForNonPremiumWithTheConfigOn() {
        // The onboarding fragment is the first child of the nav host, and its layoutAds is the
        // slot under test.
        val slot = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments[0] as OnBoardFragment).binding.layoutAds
        // The config is set after the fragment is already showing. Slot visibility is checked only
        // after each page change.
        AdsConstant.listConfigAds["Onboarding"] = ConfigAds(isOn = true)
        pager.setCurrentItem(1, false)
        idle(1000)
        assertEquals(View.VISIBLE, slot.visibility)
        pager.setCurrentItem(2, false)
        idle(1000)
        assertEquals(View.GONE, slot.visibility)
        // Premium hides the slot even on page 0, where the config would otherwise show it.
        PrefUtil.isPremium = true
        pager.setCurrentItem(0, false)
        idle(1000)
        assertEquals(View.GONE, slot.visibility)
    }
}
