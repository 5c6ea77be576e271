package pion.tech.magnifier2.framework.presentation.common

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    @Test
    fun withNoAdEachInterstitialRunsTheNextStepOnce() {
        val fragment = hostAt()
        context.setWifi(true)
        var steps = 0
        fragment.showLoadedInter("Home_1ID", "AM_Home_1ID_Interstitial") { steps++ }
        fragment.show3LoadedInter("chooseversion", "a1", "a2", "a3", isShowLoadingView = true) { steps++ }
        fragment.showInter("intro", "a") { steps++ }
        fragment.showInterAndSplash("splash", "a1", "a2", "a3") { steps++ }
        fragment.showLoadedSplash("splash", "a") { steps++ }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertEquals(5, steps)
    }
}
