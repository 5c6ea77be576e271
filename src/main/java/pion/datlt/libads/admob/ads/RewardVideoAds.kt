/*
 * Manages one rewarded video ad from load through show. load preloads with no callback. show2
 * saves the activity, ad child, destination, listeners and lifecycle owner, then shows at once
 * when state is SUCCESS, does nothing while LOADING, and otherwise reloads with an
 * InterstitialCallback. showInline attaches the full-screen and paid-event callbacks to
 * rewardedAd, then shows it only when lifecycleEvent is ON_RESUME, hasShown is false, the
 * destination matches and isLoadFresh() passes, starting showTimeout right after. The helper
 * objects are built with this handler, so they can reach the saved fields.
 */
package pion.datlt.libads.admob.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.F_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.v_2
import app.ads4.InterstitialCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import events.PaidEventListener
import kotlinx.coroutines.E_2
import kotlinx.coroutines.N_2
import callbacks.AdEventCallbacks
import callbacks.AdLoadCallback
import app.ads3.AdManager
import pion.datlt.libads.model.AdsChild
import pion.datlt.libads.utils.StateLoadAd

internal class RewardVideoAds : BaseAdsHandler() {

    override fun getLoadState(): StateLoadAd = state

    var rewardedAd: RewardedAd? = null
    /**
     * Starts as NONE, so the first show2 call takes the reload branch.
     */
    var state: StateLoadAd = StateLoadAd.NONE
    var activity: Activity? = null
    var adsChild: AdsChild? = null
    var destinationId: Int? = null
    var showListener: AdEventCallbacks? = null
    var loadListener: AdLoadCallback? = null
    var lifecycleOwner: v_2? = null
    /**
     * showInline only reads this flag; once it is true, showInline returns without showing or
     * reporting anything.
     */
    var hasShown: Boolean = false
    var adSourceId: String = ""
    var adSourceName: String = ""
    var adUnitId: String = ""
    var lastAdUnitId = ""
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val showTimeout = ShowTimeoutTask(this, 3)
    val lifecycleObserver = RewardVideoLifecycleObserver(this)
    val expireTimer = TimeoutRunnable(this, 3)
    /**
     * Defaults to ON_RESUME so a show is allowed before any lifecycle event is recorded; any other
     * value makes showInline skip the show without a callback.
     */
    var lifecycleEvent = Lifecycle.Event.ON_RESUME

    override fun load(
        activity: Activity,
        adsChild: AdsChild,
        idInstanceAds: String?,
        destinationId: Int?,
        isPreload: Boolean?,
        destinationIdLoad: Int?,
    ) {
        loadRewardVideo(
            activity,
            adsChild,
            true
        )
    }

    override fun show2(
        activity: Activity,
        adsChild: AdsChild,
        destinationId: Int?,
        showListener: AdEventCallbacks?,
        lifecycleOwner: v_2?,
        layout: ViewGroup?,
        shimmerLayout: View?,
        loadDestinationId: Int?,
        idInstanceAds: String?,
        isPreload: Boolean?,
        timeInterval: Int?,
        timeLimit: Int?,
    ) {
        this.activity = activity
        this.adsChild = adsChild
        this.destinationId = destinationId
        this.showListener = showListener
        this.lifecycleOwner = lifecycleOwner

        when (state) {
            // Unlike the banner, a reward ad that is already loaded is shown directly instead of
            // being loaded again.
            StateLoadAd.SUCCESS -> showInline(
                activity,
                adsChild,
                destinationId,
                showListener,
                lifecycleOwner,
                layout,
                shimmerLayout
            )

            StateLoadAd.LOADING -> return

            else -> {
                loadRewardVideo(
                    activity,
                    adsChild,
                    false,
                    InterstitialCallback(
                        this,
                        activity,
                        adsChild,
                        destinationId,
                        showListener,
                        lifecycleOwner,
                        layout,
                        shimmerLayout,
                        timeLimit,
                        11,
                    )
                )
            }
        }
    }

    override fun setCallback(callback: AdLoadCallback?) {
        this.loadListener = callback
    }

    override fun showInline(
        activity: Activity,
        adsChild: AdsChild,
        destinationId: Int?,
        showListener: AdEventCallbacks?,
        lifecycleOwner: v_2?,
        layout: ViewGroup?,
        shimmerLayout: View?,
    ) {
        this.activity = activity
        this.adsChild = adsChild
        this.destinationId = destinationId
        this.showListener = showListener
        this.lifecycleOwner = lifecycleOwner

        // Both callbacks are attached before show() so events raised during the show reach this
        // handler and the current showListener; each showInline call replaces them.
        rewardedAd?.fullScreenContentCallback = AdsFullScreenCallback(
            adsChild,
            this,
            showListener,
            lifecycleOwner,
            activity,
            3,
        )

        rewardedAd?.setOnPaidEventListener(PaidEventListener(14, showListener, this))

        if (lifecycleOwner != null) {
            if ((lifecycleOwner as F_2).d != Lifecycle.State.RESUMED) {
                // Re-register the lifecycle observer
                lifecycleOwner.b(lifecycleObserver)
                lifecycleOwner.a(lifecycleObserver)
            }
        }

        // When this check fails, showInline ends without calling showListener at all.
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME && !hasShown) {
            if (this.destinationId == null || this.destinationId == AdManager.destinationId) {
                if (isLoadFresh()) {
                    rewardedAd?.show(activity, RewardEarnedListener(showListener, adsChild, 1))
                    // The timeout starts only on this path, after show() is requested; the failure
                    // branches never start it.
                    showTimeout.start()
                } else {
                    // An expired ad moves to SHOW_FAILED, while a destination mismatch below
                    // leaves state unchanged.
                    state = StateLoadAd.SHOW_FAILED
                    showListener?.onAdFailed("ads expired")
                    Log.d(
                        "TESTERADSEVENT",
                        "show failed reward video : ads name ${adsChild.spaceName} id ${adsChild.adsId} error : ads expired"
                    )
                }
            } else {
                showListener?.onAdFailed("show in wrong destination")
                Log.d(
                    "TESTERADSEVENT",
                    "show failed reward video : ads name ${adsChild.spaceName} id ${adsChild.adsId} error : show in wrong destination"
                )
            }
        }
    }

    override fun destroy() {
        loadListener = null
    }

    fun loadRewardVideo(
        activity: Activity,
        adsChild: AdsChild,
        isPreload: Boolean,
        loadCallback: InterstitialCallback? = null,
        timeout: Long = 7000,
    ) {
        Log.d(
            "TESTERADSEVENT",
            "start load reward video : ads name ${adsChild.spaceName} id ${adsChild.adsId}"
        )

        // timeout, 7000 by default, goes unchanged to RewardVideoLoadTask along with the preload
        // flag and the optional callback.
        E_2.y(
            E_2.b(
                N_2.b
            ), null, null, RewardVideoLoadTask(
                this,
                activity,
                adsChild,
                isPreload,
                timeout,
                loadCallback
            ), 3
        )
    }
}
