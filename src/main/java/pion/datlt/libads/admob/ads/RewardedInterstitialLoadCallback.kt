/*
 * Records the outcome of a rewarded interstitial load in the RewardInterstitialAd holder it was
 * built with. Both outcomes set the holder's state, call the per-request listener, cancel the
 * pending expireTimer on mainHandler and, only if notifySecondary is true, call the holder's
 * loadListener too. A successful load also stores the ad, its load time and the serving ad source.
 */
package pion.datlt.libads.admob.ads

import android.util.Log
import androidx.datastore.preferences.protobuf.b0_2
import callback.AdsLoadListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import pion.datlt.libads.model.AdsChild
import pion.datlt.libads.utils.StateLoadAd

class RewardedInterstitialLoadCallback(
    val adsChild: AdsChild,
    val adHolder: RewardInterstitialAd,
    val listener: AdsLoadListener?,
    val notifySecondary: Boolean
) : RewardedInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadError: LoadAdError) {
        super.onAdFailedToLoad(loadError)

        Log.d(
            "TESTERADSEVENT",
            "load failed reward interstitial : ads name ${adsChild.spaceName} id ${adsChild.adsId} error : ${loadError.message}"
        )
        adHolder.adSourceId = loadError.message
        // The state is set before any listener runs, so a listener that reads the holder already
        // sees LOAD_FAILED.
        adHolder.state = StateLoadAd.LOAD_FAILED
        listener?.onFailed(loadError.message)
        adHolder.mainHandler.removeCallbacks(adHolder.expireTimer)

        if (notifySecondary) {
            adHolder.loadListener?.onFailed(loadError.message)
        }
    }

    override fun onAdLoaded(ads: RewardedInterstitialAd) {
        super.onAdLoaded(ads)

        Log.d("TESTERADSEVENT", "load success reward interstitial : ads name ${adsChild.spaceName} id ${adsChild.adsId}")
        adHolder.rewardedAd = ads
        adHolder.loadTimeMillis = b0_2.f()
        adHolder.state = StateLoadAd.SUCCESS
        listener?.onLoaded()
        adHolder.mainHandler.removeCallbacks(adHolder.expireTimer)

        if (notifySecondary) {
            adHolder.loadListener?.onLoaded()
        }
        // Capture mediation info (adapter that served the ad)
        adHolder.rewardedAd?.let { ad ->
            val responses = ad.responseInfo.adapterResponses
            responses.forEach {
                // Later responses overwrite earlier ones and empty values are skipped, so with ids
                // "a", "", "b" the holder keeps "b"; if all are empty, the previous value stays.
                if (it.adSourceId.isNotEmpty()) adHolder.adSourceId = it.adSourceId
                if (it.adSourceName.isNotEmpty()) adHolder.adSourceName = it.adSourceName
            }
            adHolder.lastAdUnitId = ad.adUnitId
        }
    }
}
