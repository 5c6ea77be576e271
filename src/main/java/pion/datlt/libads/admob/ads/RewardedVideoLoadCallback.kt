/*
 * Handles the result of loading a rewarded video ad and stores it in the RewardVideoAds holder. On
 * success or failure it sets the holder's state, informs the per-request listener, removes the
 * holder's expireTimer from mainHandler and, when notifySecondary is true, also informs the
 * holder's loadListener. A successful load also keeps the ad, a load timestamp, its ad unit id and
 * the ad source reported by mediation.
 */
package pion.datlt.libads.admob.ads

import android.util.Log
import androidx.datastore.preferences.protobuf.b0_2
import callback.AdsLoadListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import pion.datlt.libads.model.AdsChild
import pion.datlt.libads.utils.StateLoadAd

class RewardedVideoLoadCallback(
    val adsChild: AdsChild,
    val adHolder: RewardVideoAds,
    val listener: AdsLoadListener?,
    val notifySecondary: Boolean
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(loadError: LoadAdError) {
        super.onAdFailedToLoad(loadError)

        Log.d(
            "TESTERADSEVENT",
            "load failed reward video : ads name ${adsChild.spaceName} id ${adsChild.adsId} error : ${loadError.message}"
        )
        adHolder.adSourceId = loadError.message
        adHolder.state = StateLoadAd.LOAD_FAILED
        listener?.onFailed(loadError.message)
        // Removing expireTimer stops a pending timeout run from acting on a load that has already
        // finished.
        adHolder.mainHandler.removeCallbacks(adHolder.expireTimer)

        if (notifySecondary) {
            adHolder.loadListener?.onFailed(loadError.message)
        }
    }

    override fun onAdLoaded(ads: RewardedAd) {
        super.onAdLoaded(ads)

        Log.d("TESTERADSEVENT", "load success reward video : ads name ${adsChild.spaceName} id ${adsChild.adsId}")
        adHolder.rewardedAd = ads
        adHolder.loadTimeMillis = b0_2.f()
        adHolder.state = StateLoadAd.SUCCESS
        listener?.onLoaded()
        adHolder.mainHandler.removeCallbacks(adHolder.expireTimer)

        // The per-request listener is always called first; the holder's loadListener gets the same
        // event only when notifySecondary is set.
        if (notifySecondary) {
            adHolder.loadListener?.onLoaded()
        }

        // Capture mediation info (adapter that served the ad)
        adHolder.rewardedAd?.let { ad ->
            val responses = ad.responseInfo.adapterResponses
            responses.forEach {
                if (it.adSourceId.isNotEmpty()) adHolder.adSourceId = it.adSourceId
                if (it.adSourceName.isNotEmpty()) adHolder.adSourceName = it.adSourceName
            }
            adHolder.lastAdUnitId = ad.adUnitId
        }
    }
}
