/*
 * Relays AdMob banner events to the banner handler that owns them, for either the 300x250 or the
 * large banner. The click, close and load callbacks cast owner according to bannerType, so
 * bannerType 0 needs a BannerAds300x250 owner and any other value a BannerLargeAds owner, or the
 * cast throws. Load results update the owner's state and source fields, then notify the per-load
 * callback and, when notifyParent is set, the owner's own loadListener as well. Clicks and closes
 * go to the owner's current showListener, and opening an ad can show a toast in debug or test
 * mode.
 */
package pion.datlt.libads.admob.ads

import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import app.ui.network.AdConfigRegistry
import listener.AdLoadCallback
import pion.datlt.libads.model.AdsChild
import pion.datlt.libads.utils.StateLoadAd
import java.util.Date

/**
 * loadListener is the callback for this one load request and may be null; notifyParent decides
 * whether the owner's stored loadListener also hears the result, so one load can report to two
 * callbacks.
 */
internal class BannerAdListener(
    private val activity: Activity,
    private val adsChild: AdsChild,
    private val owner: BaseAdsHandler,
    private val loadListener: AdLoadCallback?,
    private val notifyParent: Boolean,
    private val bannerType: Int
) : AdListener() {

    override fun onAdClicked() {
        // Only 0 selects the 300x250 path; every other bannerType value falls into the
        // large-banner branch.
        when (bannerType) {
            0 -> {
                super.onAdClicked()
                val ads = owner as BannerAds300x250
                // showListener is read from the owner when the click happens, so it reaches
                // whichever listener the most recent show call stored.
                ads.showListener?.onAdClick()
                Log.d(
                    "TESTERADSEVENT",
                    "click banner 300x250 : ads name ${adsChild.spaceName} id ${adsChild.adsId}"
                )
            }

            else -> {
                super.onAdClicked()
                val ads = owner as BannerLargeAds
                ads.showListener?.onAdClick()
                Log.d(
                    "TESTERADSEVENT",
                    "click banner large : ads name ${adsChild.spaceName} id ${adsChild.adsId}"
                )
            }
        }
    }

    override fun onAdClosed() {
        when (bannerType) {
            0 -> {
                super.onAdClosed()
                (owner as BannerAds300x250).showListener?.onAdClose()
            }
            else -> {
                super.onAdClosed()
                (owner as BannerLargeAds).showListener?.onAdClose()
            }
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        when (bannerType) {
            0 -> {
                super.onAdFailedToLoad(loadAdError)
                val ads = owner as BannerAds300x250
                Log.d(
                    "TESTERADSEVENT",
                    "load failed banner 300x250 : ads name ${adsChild.spaceName} id ${adsChild.adsId} error : $loadAdError"
                )
                // The state is set before any callback runs, so a listener that asks the owner for
                // its load state already sees LOAD_FAILED.
                ads.state = StateLoadAd.LOAD_FAILED
                // The failure goes out in this order: show listener, per-load callback, then the
                // owner's stored callback if notifyParent is true; with notifyParent false and no
                // per-load callback, only showListener hears it.
                ads.showListener?.onAdFailed(loadAdError.message)
                loadListener?.onLoadFailed(loadAdError.message)
                if (notifyParent) ads.loadListener?.onLoadFailed(loadAdError.message)
            }
            else -> {
                super.onAdFailedToLoad(loadAdError)
                val ads = owner as BannerLargeAds
                Log.d(
                    "TESTERADSEVENT",
                    "load failed banner large : ads name ${adsChild.spaceName} id ${adsChild.adsId} error : $loadAdError"
                )
                ads.state = StateLoadAd.LOAD_FAILED
                ads.showListener?.onAdFailed(loadAdError.message)
                loadListener?.onLoadFailed(loadAdError.message)
                if (notifyParent) ads.loadListener?.onLoadFailed(loadAdError.message)
            }
        }
    }

    override fun onAdLoaded() {
        when (bannerType) {
            0 -> {
                super.onAdLoaded()
                val ads = owner as BannerAds300x250
                Log.d(
                    "TESTERADSEVENT",
                    "load success banner 300x250 : ads name ${adsChild.spaceName} id ${adsChild.adsId}"
                )
                // Stores the success time on the owner as epoch milliseconds.
                ads.loadTimeMillis = Date().time

                ads.bannerView?.apply {
                    // Later adapter responses overwrite earlier ones, but empty values never do:
                    // with ids "a", "" and "c", adSourceId ends as "c"; with "a" then "", it stays
                    // "a". Id and name are updated independently of each other.
                    this.responseInfo?.adapterResponses?.forEach {
                        if (it.adSourceId.isNotEmpty()) {
                            ads.adSourceId = it.adSourceId
                        }
                        if (it.adSourceName.isNotEmpty()) {
                            ads.adSourceName = it.adSourceName
                        }
                    }
                    // adUnitId is copied only when bannerView is non-null, since the whole apply
                    // block is skipped otherwise.
                    ads.adUnitId = this.adUnitId
                }

                // SUCCESS is stored before the load callbacks fire, the same order as the failure
                // path.
                ads.state = StateLoadAd.SUCCESS
                loadListener?.onLoadSuccess()
                if (notifyParent) ads.loadListener?.onLoadSuccess()
            }
            else -> {
                super.onAdLoaded()
                val ads = owner as BannerLargeAds
                Log.d(
                    "TESTERADSEVENT",
                    "load success banner large : ads name ${adsChild.spaceName} id ${adsChild.adsId}"
                )
                ads.loadTimeMillis = Date().time

                ads.bannerView?.apply {
                    this.responseInfo?.adapterResponses?.forEach {
                        if (it.adSourceId.isNotEmpty()) {
                            ads.adSourceId = it.adSourceId
                        }
                        if (it.adSourceName.isNotEmpty()) {
                            ads.adSourceName = it.adSourceName
                        }
                    }
                    ads.adUnitId = this.adUnitId
                }

                ads.state = StateLoadAd.SUCCESS
                loadListener?.onLoadSuccess()
                if (notifyParent) ads.loadListener?.onLoadSuccess()
            }
        }
    }

    override fun onAdOpened() {
        when (bannerType) {
            0 -> {
                super.onAdOpened()
                if (activity == null) return
                val message = "Admob banner 300:250: ${adsChild.adsId}"
                // The toast appears only when AdConfigRegistry has debug or test mode on;
                // otherwise opening does nothing beyond the superclass call.
                if (AdConfigRegistry.debugMode || AdConfigRegistry.testMode) {
                    Toast.makeText(
                        activity,
                        message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            else -> {
                super.onAdOpened()
                if (activity == null) return
                val message = "Admob banner 300:250: ${adsChild.adsId}"
                if (AdConfigRegistry.debugMode || AdConfigRegistry.testMode) {
                    Toast.makeText(
                        activity,
                        message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
