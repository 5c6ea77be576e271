/*
 * Records the outcome of an app-open ad load on the shared AppOpenAdHolder: on failure it stores
 * the error message and LOAD_FAILED, and on success it stores the ad, expiry, SUCCESS and source
 * details. Both paths then notify loadCallback and cancel the holder's pending timeout runnable.
 * When alsoNotify is set, they also notify the holder's own onAdResultCallback.
 */
package pion.datlt.libads.admob.ads

import android.util.Log
import androidx.datastore.preferences.protobuf.b0_2
import callback.AdLoadCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.internal.mlkit_language_id_common.a_2
import pion.datlt.libads.model.AdsChild
import pion.datlt.libads.utils.StateLoadAd

class AppOpenAdLoadListener(
    val adsChild: AdsChild,
    val adHolder: AppOpenAdHolder,
    val loadCallback: (AdLoadCallback?),
    val alsoNotify: Boolean
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(loadError: LoadAdError) {
        super.onAdFailedToLoad(loadError)
        Log.d(
            "TESTERADSEVENT",
            "load failed open app : ads name ${adsChild.spaceName} id ${adsChild.adsId} error : ${loadError.message}"
        )
        adHolder.error = loadError.message
        adHolder.state = StateLoadAd.LOAD_FAILED
        loadCallback?.adListenerError(loadError.message)
        // Removing the posted timeoutRunnable keeps it from running after the load has already
        // been settled.
        adHolder.timeoutHandler.removeCallbacks(adHolder.timeoutRunnable)
        // A null onAdResultCallback is skipped, so alsoNotify has no effect unless the holder has
        // a listener set.
        if (alsoNotify) adHolder.onAdResultCallback?.adListenerError(loadError.message)
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        super.onAdLoaded(ad)
        a_2.z(adsChild, StringBuilder("load success open app : ads name "), " id ", "TESTERADSEVENT")
        adHolder.ad = ad
        adHolder.expire = b0_2.f()
        adHolder.state = StateLoadAd.SUCCESS
        adHolder.ad?.let { loadedAd ->
            loadedAd.responseInfo.adapterResponses.forEach {
                // With several adapter responses, the last non-empty id wins, and the name is
                // checked separately, so the id and name can come from different adapters; empty
                // values never overwrite an earlier one.
                if(it.adSourceId.isNotEmpty()) adHolder.sourceAdId = it.adSourceId
                if(it.adSourceName.isNotEmpty()) adHolder.sourceAdName = it.adSourceName
            }
            adHolder.responseId = loadedAd.adUnitId
        }
        loadCallback?.onAdLoaded()
        adHolder.timeoutHandler.removeCallbacks(adHolder.timeoutRunnable)
        if (alsoNotify) adHolder.onAdResultCallback?.onAdLoaded()
    }
}
