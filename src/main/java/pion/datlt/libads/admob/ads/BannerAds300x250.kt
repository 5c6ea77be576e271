/*
 * Holds one 300x250 banner and decides when it may be placed into a layout. load and show2 both go
 * through loadBanner: load as a preload with no callback, show2 with an InterstitialCallback built
 * from the show arguments. BannerAdListener writes the load result into state and fills the source
 * and unit fields. showInline puts bannerView into the given layout only when the destination
 * matches and isLoadFresh() passes, and reports each outcome to showListener.
 */
package pion.datlt.libads.admob.ads

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.v_2
import app.ads4.InterstitialCallback
import com.google.android.gms.ads.AdView
import app.ui.network.AdConfigRegistry
import kotlinx.coroutines.E_2
import kotlinx.coroutines.N_2
import callbacks.AdEventCallbacks
import callbacks.AdLoadCallback
import app.ads3.AdManager
import pion.datlt.libads.model.AdsChild
import pion.datlt.libads.utils.StateLoadAd

internal class BannerAds300x250 : BaseAdsHandler() {

    override fun getLoadState(): StateLoadAd? = state

    var bannerView: AdView? = null
    var showListener: AdEventCallbacks? = null
    /**
     * Null means nothing has set a state yet; show2 treats null like any state other than LOADING
     * and starts a load.
     */
    var state: StateLoadAd? = null
    var loadListener: AdLoadCallback? = null
    /**
     * These three are assigned by BannerAdListener on a successful load; reading one before it is
     * set throws UninitializedPropertyAccessException.
     */
    lateinit var adSourceId: String
    lateinit var adSourceName: String
    lateinit var adUnitId: String

    override fun load(
        activity: Activity,
        adsChild: AdsChild,
        idInstanceAds: String?,
        destinationId: Int?,
        isPreload: Boolean?,
        destinationIdLoad: Int?,
    ) {
        loadBanner(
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
        this.showListener = showListener

        // While a load is in progress show2 returns without loading or notifying showListener;
        // every other state, SUCCESS included, starts a new load instead of showing the banner
        // already held.
        when (state) {
            StateLoadAd.LOADING -> return
            else -> {
                // isPreload is false here, unlike load(), and the callback is built from this
                // handler and the show arguments.
                loadBanner(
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
                        2,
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
        this.showListener = showListener
        // A null bannerView and a null layout both end in the "layout null" failure.
        if (bannerView != null && layout != null) {
            // A null destinationId skips the check; otherwise it must equal
            // AdManager.destinationId.
            if (destinationId == null || destinationId == AdManager.destinationId) {
                if (isLoadFresh()) {
                    layout.removeAllViews()
                    // An Android view can have only one parent, so the banner is detached from any
                    // earlier container before addView.
                    if (bannerView!!.parent != null) {
                        (bannerView!!.parent as ViewGroup).removeView(bannerView)
                    }
                    layout.addView(bannerView)
                    // Only this branch and the expired branch change state; the destination and
                    // null failures leave it as it was.
                    state = StateLoadAd.HAS_BEEN_OPENED
                    val message = "Admob banner 300:250 id: ${adsChild.adsId}"
                    if (activity != null) {
                        if (AdConfigRegistry.debugMode || AdConfigRegistry.testMode) {
                            Toast.makeText(
                                activity,
                                message,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    this.showListener?.onAdShow()
                    Log.d(
                        "TESTERADSEVENT",
                        "show success banner 300x250 : ads name ${adsChild.spaceName} id ${adsChild.adsId}"
                    )
                } else {
                    state = StateLoadAd.SHOW_FAILED
                    showListener?.onAdFailed("ads expired")
                    Log.d(
                        "TESTERADSEVENT",
                        "show failed banner 300x250 : ads name ${adsChild.spaceName} id ${adsChild.adsId} error : ads expired"
                    )
                }
            } else {
                showListener?.onAdFailed("show in wrong destination")
                Log.d(
                    "TESTERADSEVENT",
                    "show failed banner 300x250 : ads name ${adsChild.spaceName} id ${adsChild.adsId} error : show in wrong destination"
                )
            }
        } else {
            showListener?.onAdFailed("layout null")
            Log.d(
                "TESTERADSEVENT",
                "show failed banner 300x250 : ads name ${adsChild.spaceName} id ${adsChild.adsId} error : layout null"
            )
        }
    }

    /**
     * Only the stored load callback is dropped; bannerView, showListener and state are kept.
     */
    override fun destroy() {
        loadListener = null
    }

    fun loadBanner(
        activity: Activity,
        adsChild: AdsChild,
        isPreload: Boolean,
        loadCallback: AdLoadCallback? = null
    ) {
        Log.d(
            "TESTERADSEVENT",
            "start load banner 300x250 : ads name ${adsChild.spaceName} id ${adsChild.adsId}"
        )
        // The load runs in BannerLoadTask, which gets this handler, the ad child, the activity,
        // the optional callback and the preload flag; this method only logs and passes the task
        // on.
        E_2.y(
            E_2.b(
                N_2.b
            ), null, null, BannerLoadTask(
                this,
                adsChild,
                activity,
                loadCallback,
                isPreload
            ), 3
        )
    }
}
