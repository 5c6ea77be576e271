/*
 * An ad event listener whose fields are set after construction. On show it may load the same space
 * again. On dismiss it sets the dismissed flag and runs onComplete.
 */
package app.ads4

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ads3.AdManager
import app.ui.network.AdConfigRegistry
import adloading.AdConfigChecker
import com.bumptech.glide.e_2
import adlistener.AdEventListener

class PreloadAfterShowListener : AdEventListener {

    var spaceNameConfig: Any? = null
    var spaceName1: Comparable<*>? = null
    var isPreload = false
    var requestCode: Int = 0
    var onComplete: Any? = null
    var fragment: Any? = null

    override fun onAdClose() = Unit
    override fun onAdShow() {
        // spaceNameConfig must already hold a String, because it is cast on every show, before the
        // config lookup.
        val spaceName = spaceNameConfig as String
        val adsConfig = AdConfigRegistry.adConfigs[spaceName]
        if (adsConfig != null && adsConfig.isPreloadAfterShow()) {
            // fragment and spaceName1 are cast only here. They need values only when the config
            // exists and asks for preload after show.
            AdConfigChecker.loadAdSpaces(
                fragment as Fragment,
                spaceName,
                spaceName1 as String,
                isPreload,
                requestCode
            )
        }
    }

    override fun onAdLoaded() = Unit
    override fun onAdDismissed() {
        // The flag is set before onComplete runs, so onComplete already sees it. A null onComplete
        // is skipped.
        AdManager.isAdDismissed = true
        (onComplete as (() -> Unit)?)?.invoke()
    }

    override fun onAdError(errorMessage: String) = Unit
    override fun restoreState(savedInstanceState: Bundle) {
        e_2.n(savedInstanceState)
    }
}
