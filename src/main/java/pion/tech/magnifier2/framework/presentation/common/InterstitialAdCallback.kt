/*
 * Reacts to interstitial ad events from the ads library. navOrBack runs as soon as the ad shows or
 * fails to load, so navigation does not wait for the ad to be dismissed. onAdsClose runs only when
 * a shown ad is closed. This callback updates AdsController's shared flags, and when
 * isPreloadAfterShow is set, it preloads the same space again after a close or a load failure.
 */
package pion.tech.magnifier2.framework.presentation.common

import android.os.Handler
import android.os.Looper
import android.util.Log
import pion.datlt.libads.AdsController
import pion.datlt.libads.callback.AdCallback
import pion.datlt.libads.utils.DialogLoadAdsUtils

class InterstitialAdCallback(
    private val navOrBack: () -> Unit,
    private val spaceNameConfig: String,
    private val isPreloadAfterShow: Boolean,
    private val spaceName: String,
    private val onAdsClose: (() -> Unit)?
) : AdCallback {
    override fun onAdClick() {
        Log.d("CHECKINTERHOME", "onAdClick")
        AdsController.blockOpenAds = true
    }

    override fun onAdClose() {
        setLastTimeShowInter(spaceNameConfig)
        // Keep the interstitial flagged as showing for a short while after it closes
        Handler(Looper.getMainLooper()).postDelayed({
            AdsController.interIsShowing = false
        }, 2000)
        if (isPreloadAfterShow) {
            safePreloadAds(spaceNameConfig, spaceName)
        }
        Log.d("CHECKINTERHOME", "onAdClose")
        onAdsClose?.invoke()
    }

    override fun onAdFailToLoad(messageError: String?) {
        // Passes 0 to the dialog hide call, while onAdShow uses the default. The showing flag is
        // then cleared at once, with no delay as in onAdClose, because no ad is on screen.
        DialogLoadAdsUtils.getInstance().hideDialogLoadingAds(0)
        AdsController.interIsShowing = false
        Log.d("CHECKINTERHOME", "onAdFailToLoad $messageError")
        navOrBack.invoke()
        if (isPreloadAfterShow) {
            safePreloadAds(spaceNameConfig, spaceName)
        }
    }

    override fun onAdOff() {
        Log.d("CHECKINTERHOME", "onAdOff")
    }

    override fun onAdShow(network: String) {
        DialogLoadAdsUtils.getInstance().hideDialogLoadingAds()
        Log.d("CHECKINTERHOME", "onAdShow")
        navOrBack.invoke()
    }
}
