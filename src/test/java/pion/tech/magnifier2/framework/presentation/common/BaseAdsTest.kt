/*
 * Tests the ad gate and the interstitial helpers of the common layer. premiumGate calls
 * checkConditionShowAds directly, with Wi-Fi faked by setWifi. The other tests shadow
 * AdsController with ScriptedAds, so each slot answers its preload after a scripted delay. They
 * then move the main looper's clock on and count how often each helper's next step ran and which
 * ads were shown. The shared state lives in ScriptedAds' companion, so each test calls script to
 * reset it.
 */
package pion.tech.magnifier2.framework.presentation.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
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
import pion.datlt.libads.callback.AdCallback
import pion.datlt.libads.callback.PreloadCallback
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.util.Constant
import pion.tech.magnifier2.util.MMKVUtils
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BaseAdsTest {
    /**
     * The Robolectric application; setWifi changes the network state of its connectivity service.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun premiumGate() {
        context.setWifi(true)
        // With Wi-Fi up, no premium flag and no recent interstitial, the placement may show an ad;
        // a null context refuses.
        assertTrue(checkConditionShowAds(context, "Home_1ID"))
        assertFalse(checkConditionShowAds(null, "Home_1ID"))

        // Either premium flag alone refuses ads, so each one is reset right away to keep the later
        // assertions and tests unaffected.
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
        // Zero puts the last interstitial far in the past, so the delay no longer affects later
        // checks.
        MainActivity.lastTimeShowAdsInter = 0

        context.setWifi(false)
        // Without a network, even the placement that ignores the delay is refused.
        assertFalse(checkConditionShowAds(context, "Home"))
    }

    /** Slot 1's failure comes last, as a real network may answer; each helper the screens call is counted on its own. */
    @Test
    @Config(shadows = [ScriptedAds::class], instrumentedPackages = ["pion.datlt.libads"])
    fun withNoAdEachInterstitialRunsTheNextStepOnce() {
        val fragment = hostAt()
        context.setWifi(true)
        // Only a1 is scripted, and it fails at once; every other slot these helpers use also fails
        // at once, by ScriptedAds' default.
        script("a1" to (0L to false))
        val steps = IntArray(4)
        fragment.showLoadedInter("Home_1ID", "AM_Home_1ID_Interstitial") { steps[0]++ }
        fragment.show3LoadedInter("chooseversion", "a1", "a2", "a3", isShowLoadingView = true) { steps[1]++ }
        fragment.showInter("intro", "a") { steps[2]++ }
        fragment.showInterAndSplash("splash", "a1", "a2", "a3") { steps[3]++ }
        // Twenty seconds passes the 15 s splash timeout, so each step must have run exactly once,
        // neither skipped nor run a second time by a late failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertEquals(listOf(1, 1, 1, 1), steps.toList())
    }

    /** Each listed slot's preload answers after its delay, loaded or not; the ads shown are returned. */
    private fun script(vararg answers: Pair<String, Pair<Long, Boolean>>): MutableList<String> {
        // Replaces the whole script, so slots from an earlier call no longer answer; the list
        // returned is the shared list, cleared.
        ScriptedAds.answers = mapOf(*answers)
        return ScriptedAds.shown.apply { clear() }
    }

    /** No slot has answered when the splash waterfall's timeout (15 s) fires: the screen moves on without an ad. */
    @Test
    @Config(shadows = [ScriptedAds::class], instrumentedPackages = ["pion.datlt.libads"])
    fun splashWaterfallMovesOnAtTheTimeoutWhenNothingLoaded() {
        val fragment = hostAt()
        context.setWifi(true)
        // Each slot would load only at 30 s, after the 15 s timeout.
        val shown = script("a1" to (30_000L to true), "a2" to (30_000L to true), "a3" to (30_000L to true))
        var steps = 0
        fragment.show3InterSplash("splash", "a1", "a2", "a3") { steps++ }
        // Forty seconds passes both the timeout and the late loads; the late loads must neither
        // show an ad nor run the step again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        assertEquals(emptyList<String>() to 1, shown to steps)
    }

    /** Slot 3 fails first, then slots 1 and 2 fail (either way round): the last failure moves on at once. */
    @Test
    @Config(shadows = [ScriptedAds::class], instrumentedPackages = ["pion.datlt.libads"])
    fun allSlotsFailedMovesOnAtTheLastFailure() {
        val fragment = hostAt()
        context.setWifi(true)
        for ((first, last) in listOf("a1" to "a2", "a2" to "a1")) {
            // a3 fails at 0 ms and the other two fail at 100 and 200 ms; both helpers run under
            // the same script in each round.
            script("a3" to (0L to false), first to (100L to false), last to (200L to false))
            val steps = IntArray(2)
            fragment.show3InterSplash("splash", "a1", "a2", "a3") { steps[0]++ }
            fragment.show3LoadedInter("onboard", "a1", "a2", "a3") { steps[1]++ }
            // One second is past the last failure at 200 ms but far short of the 15 s timeout, so
            // a step seen here came from the failures.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The message names the slot that failed last, so a failing round can be told apart.
            assertEquals("$last last", listOf(1, 1), steps.toList())
            // Another 20 s passes any timeout, and the counts must still be 1.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
            assertEquals("$last last", listOf(1, 1), steps.toList())
        }
    }

    /** Slot 3 fails, slot 1 fails while slot 2 is still loading, then slot 2 loads: slot 2 shows, and the screen moves on once. */
    @Test
    @Config(shadows = [ScriptedAds::class], instrumentedPackages = ["pion.datlt.libads"])
    fun slotTwoStillLoadingIsWaitedFor() {
        val fragment = hostAt()
        context.setWifi(true)
        // a3 fails at 0 ms, a1 at 100 ms, and a2 loads at 200 ms; moving on after a1's failure
        // would have skipped a2's ad.
        val shown = script("a3" to (0L to false), "a1" to (100L to false), "a2" to (200L to true))
        var steps = 0
        fragment.show3LoadedInter("onboard", "a1", "a2", "a3") { steps++ }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertEquals(listOf("a2"), shown)
        assertEquals(1, steps)
    }

    /** The splash ad loads and interstitial 2 fails while interstitial 1 is pending; interstitial 1 then loads and is the one ad. */
    @Test
    @Config(shadows = [ScriptedAds::class], instrumentedPackages = ["pion.datlt.libads"])
    fun splashAdWaitsForInterstitialOne() {
        val fragment = hostAt()
        context.setWifi(true)
        // Open loads at 0 ms, a2 fails at 100 ms and a1 loads at 200 ms; showing open at once
        // would have put open in the list instead of a1.
        val shown = script("open" to (0L to true), "a2" to (100L to false), "a1" to (200L to true))
        var steps = 0
        fragment.showInterAndSplash("splash", "a1", "a2", "open") { steps++ }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertEquals(listOf("a1"), shown)
        assertEquals(1, steps)
    }
}

/**
 * The ad library answering a listed slot's preload after its delay, loaded or failed, and showing a
 * loaded slot (closed at once); any other slot fails at once, as the stand-in does.
 */
@Implements(AdsController::class)
class ScriptedAds {
    companion object {
        /**
         * Slot name to (delay in ms, loaded); it lives in the companion, so it is shared across
         * tests and each script call replaces it.
         */
        var answers = mapOf<String, Pair<Long, Boolean>>()
        /**
         * The slots whose show was accepted, in order; script clears it.
         */
        val shown = mutableListOf<String>()
    }

    @Implementation
    fun preload(spaceName: String, preloadCallback: PreloadCallback?, adChoicePosition: Int?) {
        val answer = answers[spaceName]
        if (answer == null) preloadCallback?.onLoadFail("no ad")
        else Handler(Looper.getMainLooper()).postDelayed({
            if (answer.second) preloadCallback?.onLoadDone() else preloadCallback?.onLoadFail("no ad")
        }, answer.first)
    }

    @Implementation
    fun showLoadedAds(
        spaceName: String, destinationToShowAds: Int?, adLayout: ViewGroup?, adView: View?,
        adChoicePosition: Int?, lifecycle: Lifecycle?, timeOut: Long?, adCallback: AdCallback
    ) {
        // A slot not scripted as loaded reports a load failure at once, inside the call.
        if (answers[spaceName]?.second != true) return adCallback.onAdFailToLoad("no ad")
        shown += spaceName
        // Closing right after showing lets the helper run its next step with no user action.
        adCallback.onAdClose()
    }
}
