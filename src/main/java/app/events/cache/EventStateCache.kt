/*
 * Keeps one shared map that serves two roles: per-AccessTokenAppIdPair event states of type r_2,
 * created on first use from the application context, and ad handlers stored under the lowercase
 * space name of each AdsChild. addPersistedEvents feeds persisted events into the states through
 * getOrCreateState, and getEventCount sums their accumulated events while skipping the ad
 * handlers. loadAd picks a handler through createAd, stores it, then starts it loading and
 * showing. The event methods and the store in loadAd all synchronize on the instance, so writes to
 * the map share one lock.
 */
package app.events.cache

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.v_2
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.PersistedEvents
import com.facebook.appevents.m_2
import com.facebook.appevents.r_2
import com.facebook.internal.g_2
import com.facebook.u_2
import app.crash.CrashGuard
import app.listener.AdEventListener
import app.ui.network.AdConfigRegistry
import pion.datlt.libads.admob.ads.AdaptiveBannerAd
import pion.datlt.libads.admob.ads.AppOpenAdHolder
import pion.datlt.libads.admob.ads.BannerAds300x250
import pion.datlt.libads.admob.ads.BannerLargeAds
import pion.datlt.libads.admob.ads.BaseAdsHandler
import pion.datlt.libads.admob.ads.CollapsibleBannerAd
import pion.datlt.libads.admob.ads.InterstitialAdHolder
import pion.datlt.libads.admob.ads.NativeAd2
import pion.datlt.libads.admob.ads.NativeFullScreenAd
import pion.datlt.libads.admob.ads.RewardInterstitialAd
import pion.datlt.libads.admob.ads.RewardVideoAds
import pion.datlt.libads.model.AdsChild
import pion.datlt.libads.utils.StateLoadAd
import java.util.Locale

class EventStateCache {

    /**
     * Keys are mixed: AccessTokenAppIdPair for event states and lowercase space-name strings for
     * ad handlers. Only the no-argument constructor assigns the map, so on an instance built with
     * the Int constructor any access throws UninitializedPropertyAccessException.
     */
    lateinit var stateMap: HashMap<Any?, Any?>

    constructor() {
        stateMap = HashMap()
    }

    // Leaves the state map unset.
    constructor(@Suppress("UNUSED_PARAMETER") flag: Int)

    @Synchronized
    fun addPersistedEvents(persistedEvents: PersistedEvents) {
        // A key whose state cannot be created (getOrCreateState returns null) is skipped, so its
        // events are dropped rather than kept for a later call.
        for (entry in persistedEvents.entrySet()) {
            val eventsForKey =
                getOrCreateState(entry.key) ?: continue
            for (event in entry.value) {
                eventsForKey.a(event)
            }
        }
    }

    @Synchronized
    fun getEventCount(): Int {
        var count = 0
        for (eventsForKey in stateMap.values) {
            // Ad handlers stored by loadAd share the map and hold no events.
            if (eventsForKey !is r_2) continue
            // Accumulated events of this state, read under the crash guard.
            val size = synchronized(eventsForKey) {
                // A state the CrashGuard already marks counts as zero, and an exception while
                // reading its events goes to CrashGuard.handle and also counts as zero, so one
                // failing state does not stop the sum.
                if (CrashGuard.isCrashing(eventsForKey)) {
                    0
                } else {
                    try {
                        eventsForKey.c.size
                    } catch (e: Throwable) {
                        CrashGuard.handle(eventsForKey, e)
                        0
                    }
                }
            }
            count += size
        }
        return count
    }

    @Synchronized
    fun getOrCreateState(
        accessTokenAppIdPair: AccessTokenAppIdPair
    ): r_2? {

        // The cast relies on pair keys holding r_2 values; within this class pair keys are written
        // only by this method.
        var eventsForKey = stateMap[accessTokenAppIdPair] as r_2?
        if (eventsForKey == null) {

            val applicationContext = u_2.a()
            val identifiers =
                g_2.a(applicationContext)

            // When no identifiers are available the result is null and nothing is stored, so the
            // next call for the same pair attempts creation again.
            eventsForKey =
                if (identifiers != null) {
                    r_2(identifiers, m_2.b(applicationContext))

                } else {
                    null
                }
        }

        if (eventsForKey == null) return null

        // Also runs for a state that was already present; writing the same object back leaves the
        // map unchanged.
        stateMap[accessTokenAppIdPair] = eventsForKey
        return eventsForKey
    }

    /**
     * Returns the map's live key view, holding both pair keys and space-name strings; the lock
     * covers only obtaining the view, not iterating it later.
     */
    @get:Synchronized
    val keys: Set<Any?>
        get() = stateMap.keys


    //ads config
    fun loadAd(
        activity: Activity,
        adsChild: AdsChild,
        position: Int?,
        eventListener: AdEventListener?,
        idApp: v_2?,
        dataApp: Long?,
        adContent: ViewGroup?,
        view: View?,
        id: Int?,
        versionApp: String?,
        showLoading: Boolean?,
        showUnitAdsRequired: Int?,
        unitAdsRequired: Int?
    ) {

        // Lowercasing with the default locale makes "Home_Banner" and "home_banner" share one
        // slot, so the newer handler replaces the older.
        val key = adsChild.spaceName.lowercase(Locale.getDefault())

        val event = createAd(adsChild)

        if (event == null) {
            // The toast appears only when AdConfigRegistry.showDebugToast or isDebug is set, while
            // the listener gets onError in every unsupported case.
            val msg = "not support ${adsChild.adsType} ${adsChild.spaceName} check file json"
            if (activity != null && (AdConfigRegistry.showDebugToast || AdConfigRegistry.isDebug)) {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
            }
            eventListener?.onError("not support adType ${adsChild.adsType} check file json")


        } else {
            // Any handler already stored under this space name is replaced before the new one
            // starts loading. The write takes the lock the event-state methods hold on the map.
            synchronized(this) { stateMap[key] = event }

            // Called after the store, so the map already holds this handler while it loads.
            event.loadAndShow(
                activity,
                adsChild,
                position,
                eventListener,
                idApp,
                adContent,
                view,
                id,
                versionApp,
                showLoading,
                showUnitAdsRequired,
                unitAdsRequired,
            )

        }

    }

    companion object {
        @JvmStatic
        fun createAd(adsChild: AdsChild): BaseAdsHandler? {

            // Matching ignores case: adsType "Banner_Large" lowercases to "banner_large" and
            // yields BannerLargeAds. An unmatched type returns null, which loadAd reports as
            // unsupported.
            return when (adsChild.adsType.lowercase(Locale.getDefault())) {
                "open_app" -> {
                    AppOpenAdHolder()
                }

                "banner_adaptive" -> {
                    // Five of the ten handler types start with empty source id, source name and
                    // unit id and state NONE, and this one also clears placement; the other five
                    // keep their constructors' defaults.
                    AdaptiveBannerAd().apply {
                        adSourceId = ""
                        state = StateLoadAd.NONE
                        adSourceName = ""
                        adUnitId = ""
                        placement = ""
                    }
                }

                "banner_collapsible" -> {
                    CollapsibleBannerAd()
                }

                "interstitial" -> {
                    InterstitialAdHolder()
                }

                "reward_video" -> {
                    RewardVideoAds()
                }

                "reward_interstitial" -> {
                    RewardInterstitialAd()
                }

                "native" -> {
                    NativeAd2().apply {
                        adSourceId = ""
                        state = StateLoadAd.NONE
                        adSourceName = ""
                        adUnitId = ""
                    }

                }

                "native_full_screen" -> {
                    NativeFullScreenAd().apply {
                        state = StateLoadAd.NONE
                        adSourceId = ""
                        adSourceName = ""
                        adUnitId = ""
                    }
                }

                "banner" -> {
                    BannerAds300x250().apply {
                        adSourceId = ""
                        state = StateLoadAd.NONE
                        adSourceName = ""
                        adUnitId = ""
                    }
                }

                "banner_large" -> {
                    BannerLargeAds().apply {
                        adSourceId = ""
                        state = StateLoadAd.NONE
                        adSourceName = ""
                        adUnitId = ""
                    }
                }


                else -> null
            }
        }
    }


}
