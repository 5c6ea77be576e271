/*
 * Records the outcome of an interstitial ad load on the shared InterstitialAdHolder and then
 * notifies callers. Either outcome sets the holder's load state, calls the direct listener,
 * cancels the holder's pending timeout runnable, and calls the holder's secondListener only when
 * notifySecondListener is true. On success it also stores the ad and copies ad source details and
 * the ad unit id from the response.
 */
package pion.datlt.libads.admob.ads

import android.util.Log

import androidx.datastore.preferences.protobuf.b0_2

import callback.AdLoadCallback

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.internal.mlkit_language_id_common.a_2

import pion.datlt.libads.model.AdsChild
import pion.datlt.libads.utils.StateLoadAd

class InterstitialLoadCallback(
    val adsChild: AdsChild,
    val adHolder: InterstitialAdHolder,
    val listener: AdLoadCallback?,
    val notifySecondListener: Boolean
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadError: LoadAdError) {
        super.onAdFailedToLoad(loadError)
        Log.d(
            "TESTERADSEVENT",
            "load failed interstitial : ads name ${adsChild.spaceName} id ${adsChild.adsId} error : ${loadError.message}"
        )
        adHolder.errorMessage = loadError.message
        // The error and state are written before any listener runs, so a listener reading the
        // holder sees LOAD_FAILED.
        adHolder.loadState = StateLoadAd.LOAD_FAILED
        listener?.onFailed(loadError.message)
        adHolder.handler.removeCallbacks(adHolder.timeoutRunnable)

        if (notifySecondListener) {
            adHolder.secondListener?.onFailed(loadError.message)
        }
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        super.onAdLoaded(ad)
        val builder = StringBuilder("load success interstitial : ads name ")
        a_2.z(adsChild, builder, " id ", "TESTERADSEVENT")

        adHolder.interstitialAd = ad

        adHolder.loadTime = b0_2.f()
        // The ad and SUCCESS state are stored before the listeners are called.
        adHolder.loadState = StateLoadAd.SUCCESS
        listener?.onLoaded()
        adHolder.handler.removeCallbacks(adHolder.timeoutRunnable)
        if (notifySecondListener) {
            adHolder.secondListener?.onLoaded()
        }
        adHolder.interstitialAd?.let {
            val responses = it.responseInfo.adapterResponses
            // The last non-empty id or name wins: responses with ids "x", "", "y" leave "y". With
            // no responses, earlier values stay.
            for (adapterResponse in responses) {
                if (adapterResponse.adSourceId.isNotEmpty()) {
                    adHolder.adSourceId = adapterResponse.adSourceId
                }
                if (adapterResponse.adSourceName.isNotEmpty()) {
                    adHolder.adSourceName = adapterResponse.adSourceName
                }
            }

            adHolder.adUnitId = it.adUnitId
        }
    }
}
