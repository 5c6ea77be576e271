/*
 * Handles the third interstitial, the last fallback, acting only when ads 1 and 2 have both failed
 * and no timeout has fired. In any other case it just records its result, which the first two
 * callbacks read in their onLoadFail branches.
 */
package pion.tech.magnifier2.framework.presentation.common

import android.os.Handler
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref
import pion.datlt.libads.callback.PreloadCallback
import pion.datlt.libads.utils.DialogLoadAdsUtils

// Preload callback for the third interstitial; it acts only once the first two have failed.
class Show3LoadedInterFinishCallback3(
    private val isInter3LoadDone: Ref.BooleanRef,
    private val isTimeOut: Ref.BooleanRef,
    private val isInter1LoadFailed: Ref.BooleanRef,
    private val isInter2LoadFailed: Ref.BooleanRef,
    private val handler: Handler,
    private val timeOutRunnable: Runnable,
    private val isInter3Show: Ref.BooleanRef,
    private val fragment: Fragment,
    private val spaceNameConfig: String,
    private val spaceNameInter3: String,
    private val destinationToShowAds: Int?,
    private val isScreenType: Boolean,
    private val onAdsClose: () -> Unit,
    private val navOrBack: () -> Unit,
    private val isInter3LoadFailed: Ref.BooleanRef
) : PreloadCallback {
    override fun onLoadDone() {
        // Set first, so Callback1 or Callback2 can show ad 3 if their own failure arrives after
        // this load.
        isInter3LoadDone.element = true
        // Example: ads 1 and 2 both failed before ad 3 loaded, so ad 3 is shown here.
        if (!isTimeOut.element && isInter1LoadFailed.element && isInter2LoadFailed.element) {
                handler.removeCallbacks(timeOutRunnable)
                isInter3Show.element = true
                fragment.showLoadedInter(
                    spaceNameConfig,
                    spaceNameInter3,
                    destinationToShowAds = destinationToShowAds,
                    isScreenType = isScreenType,
                    onAdsClose = onAdsClose,
                    navOrBack = navOrBack
                )
        }
    }

    override fun onLoadFail(error: String) {
        isInter3LoadFailed.element = true
        // With all three failed, the timeout is cancelled, the loading dialog is hidden with a 0L
        // delay, and navOrBack runs instead of an ad.
        if (!isTimeOut.element && isInter1LoadFailed.element && isInter2LoadFailed.element) {
                handler.removeCallbacks(timeOutRunnable)
                DialogLoadAdsUtils.getInstance().hideDialogLoadingAds(0L)
                navOrBack.invoke()
        }
    }
}
