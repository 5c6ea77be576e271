package pion.tech.magnifier2.framework.presentation.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import pion.datlt.libads.AdsController
import pion.datlt.libads.callback.PreloadCallback
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.util.Constant
import pion.tech.magnifier2.util.MMKVUtils
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BaseAdsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun premiumGate() {
        context.setWifi(true)
        assertTrue(checkConditionShowAds(context, "Home_1ID"))
        assertFalse(checkConditionShowAds(null, "Home_1ID"))

        Constant.isPremium = true
        assertFalse(checkConditionShowAds(context, "Home_1ID"))
        Constant.isPremium = false
        MMKVUtils.isPremium = true
        assertFalse(checkConditionShowAds(context, "Home_1ID"))
        MMKVUtils.isPremium = false

        // Within the shared interstitial delay only the rate-limited placements wait
        MainActivity.lastTimeShowAdsInter = System.currentTimeMillis()
        assertFalse(checkConditionShowAds(context, "Home_1ID"))
        assertTrue(checkConditionShowAds(context, "Home"))
        MainActivity.lastTimeShowAdsInter = 0

        context.setWifi(false)
        assertFalse(checkConditionShowAds(context, "Home"))
    }

    /** Slot 1's failure comes last, as a real network may answer; each helper the screens call is counted on its own. */
    @Test
    @Config(shadows = [SlotOneFailsLast::class], instrumentedPackages = ["pion.datlt.libads"])
    fun withNoAdEachInterstitialRunsTheNextStepOnce() {
        val fragment = hostAt()
        context.setWifi(true)
        val steps = IntArray(4)
        fragment.showLoadedInter("Home_1ID", "AM_Home_1ID_Interstitial") { steps[0]++ }
        fragment.show3LoadedInter("chooseversion", "a1", "a2", "a3", isShowLoadingView = true) { steps[1]++ }
        fragment.showInter("intro", "a") { steps[2]++ }
        fragment.showInterAndSplash("splash", "a1", "a2", "a3") { steps[3]++ }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertEquals(listOf(1, 1, 1, 1), steps.toList())
    }
}

/** The ad library answering slot "a1"'s preload after the other slots' (the stand-in answers in call order). */
@Implements(AdsController::class)
class SlotOneFailsLast {
    @Implementation
    fun preload(spaceName: String, preloadCallback: PreloadCallback?, adChoicePosition: Int?) {
        if (spaceName == "a1") Handler(Looper.getMainLooper()).post { preloadCallback?.onLoadFail("late") }
        else preloadCallback?.onLoadFail("no ad")
    }
}
