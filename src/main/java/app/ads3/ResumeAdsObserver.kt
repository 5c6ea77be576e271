/*
 * Acts only on ON_START and walks adIds in order, checking each id's load state with the AdManager
 * instance. Showing also depends on three AdManager flags and on e_2.a not showing. The
 * isResumeAdShowing flag set here blocks further shows until TaskRunner's task 0 clears it, and
 * TaskRunner's task 21 clears blockResumeAd in the same way.
 */
package app.ads3

import android.app.Activity
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.v_2
import app.callbacks.AdLoadListener
import com.facebook.appevents.internal.e_2
import pion.datlt.libads.utils.StateLoadAd

/** On app start shows a loaded resume ad, or starts loading it when it is not loading yet. */
class ResumeAdsObserver(
    private val adIds: List<String>,
    private val adManager: AdManager,
    private val onStart: () -> Unit,
    private val lifecycle: v_2,
    private val onAdClosed: () -> Unit,
    private val onAdFailed: () -> Unit,
    private val onAdLoaded: (Any?) -> Unit
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                for (adId in adIds) {
                    Log.d("CHECKRESUMEAPP", "initResumeAds: ${adManager.getLoadState(adId)} ${!AdManager.blockResumeAd} ${!AdManager.skipResumeAd} ${!AdManager.isResumeAdShowing}")
                    if (adManager.getLoadState(adId) == StateLoadAd.SUCCESS) {
                        // The first match sets isResumeAdShowing to true, so later ids in the same
                        // loop never pass this check and at most one id is handled per ON_START.
                        // For example, two ids both in SUCCESS lead to a single loadAd call.
                        if (!AdManager.blockResumeAd && !AdManager.skipResumeAd && !AdManager.isResumeAdShowing)
                            if (e_2.a?.isShowing != true) {
                                // The flag is set before anything else. After it, whatever e_2.a
                                // holds is dismissed and dropped, the fields of e_2.b are handed
                                // to AdManager.showPending, and onStart runs.
                                AdManager.isResumeAdShowing = true
                                e_2.a?.dismiss()
                                e_2.a = null
                                e_2.b?.run { AdManager.showPending(c as String, b as List<String>, d as Activity) }
                                onStart()
                                // The close callback given to loadAd runs onAdClosed, then
                                // onAdFailed, then onAdLoaded with this adId.
                                adManager.loadAd(
                                    adId,
                                    lifecycle = lifecycle,
                                    onAdClosed = {
                                        onAdClosed()
                                        onAdFailed()
                                        onAdLoaded(adId)
                                    }
                                )
                            }
                    } else if (adManager.getLoadState(adId) != StateLoadAd.LOADING) {
                        // Any id whose state is neither SUCCESS nor LOADING gets a new load
                        // request with a fresh AdLoadListener, whatever the flags say.
                        adManager.requestLoad(adId, listener = AdLoadListener())
                    }
                }
            }

            else -> {}
        }
    }
}
