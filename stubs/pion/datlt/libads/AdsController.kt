// Stand-in for the ad library pion.datlt.libads (not served): no ad ever loads, so every request
// reports its failure at once and the caller's next step (navigation, close) runs.
package pion.datlt.libads

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import pion.datlt.libads.callback.AdCallback
import pion.datlt.libads.callback.PreloadCallback
import pion.datlt.libads.utils.StateLoadAd

class AdsController private constructor() {

    fun checkAdsState(spaceName: String): StateLoadAd = StateLoadAd.LOAD_FAILED

    fun preload(spaceName: String, preloadCallback: PreloadCallback?, adChoicePosition: Int?) {
        preloadCallback?.onLoadFail(NO_AD)
    }

    fun loadAndShow(
        spaceName: String,
        destinationToShowAds: Int? = null,
        adLayout: ViewGroup? = null,
        adView: View? = null,
        adChoicePosition: Int? = null,
        lifecycle: Lifecycle? = null,
        timeOut: Long? = null,
        adCallback: AdCallback
    ) {
        adCallback.onAdFailToLoad(NO_AD)
    }

    fun showLoadedAds(
        spaceName: String,
        destinationToShowAds: Int? = null,
        adLayout: ViewGroup? = null,
        adView: View? = null,
        adChoicePosition: Int? = null,
        lifecycle: Lifecycle? = null,
        timeOut: Long? = null,
        adCallback: AdCallback
    ) {
        adCallback.onAdFailToLoad(NO_AD)
    }

    companion object {
        private const val NO_AD = "no ad: ad library stand-in"
        private val shared = AdsController()

        var blockOpenAds = false
        var interIsShowing = false
        val isOtherOpenAdsIsShowing = MutableLiveData(false)

        fun getInstance() = shared

        @JvmName("changeBlockOpenAds")
        fun setBlockOpenAds(block: Boolean) {
            blockOpenAds = block
        }
    }
}
