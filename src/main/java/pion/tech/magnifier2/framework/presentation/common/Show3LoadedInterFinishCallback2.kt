/*
 * Reacts to the second interstitial's load result within the same shared-flag scheme as the first
 * and third callbacks. Ad 2 may only be shown after ad 1 has failed, and ad 3 only after ads 1 and
 * 2 have failed, so a result that arrives too early is just recorded for a later callback to act
 * on.
 */
package pion.tech.magnifier2.framework.presentation.common

import android.os.Handler
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref
import pion.datlt.libads.callback.PreloadCallback
import pion.datlt.libads.utils.DialogLoadAdsUtils

// Preload callback for the second interstitial; it is shown only once the first has failed.
class Show3LoadedInterFinishCallback2(
    private val isInter2LoadDone: Ref.BooleanRef,
    private val isTimeOut: Ref.BooleanRef,
    private val isInter1LoadFailed: Ref.BooleanRef,
    private val handler: Handler,
    private val timeOutRunnable: Runnable,
    private val isInter2Show: Ref.BooleanRef,
    private val fragment: Fragment,
    private val spaceNameConfig: String,
    private val spaceNameInter2: String,
    private val destinationToShowAds: Int?,
    private val isScreenType: Boolean,
    private val onAdsClose: () -> Unit,
    private val navOrBack: () -> Unit,
    private val isInter2LoadFailed: Ref.BooleanRef,
    private val isInter3LoadDone: Ref.BooleanRef,
    private val isInter3Show: Ref.BooleanRef,
    private val spaceNameInter3: String,
    private val isInter3LoadFailed: Ref.BooleanRef
) : PreloadCallback {
    override fun onLoadDone() {
        // This is recorded even when ad 2 is not shown, because Callback1's onLoadFail checks this
        // flag to show ad 2 later.
        isInter2LoadDone.element = true
        if (!isTimeOut.element) {
            // Example: ad 2 loads while ad 1 is pending, so nothing is shown; when ad 1 then
            // fails, Callback1 shows ad 2.
            if (isInter1LoadFailed.element) {
                handler.removeCallbacks(timeOutRunnable)
                isInter2Show.element = true
                fragment.showLoadedInter(
                    spaceNameConfig,
                    spaceNameInter2,
                    destinationToShowAds = destinationToShowAds,
                    isScreenType = isScreenType,
                    onAdsClose = onAdsClose,
                    navOrBack = navOrBack
                )
            }
        }
    }

    override fun onLoadFail(error: String) {
        isInter2LoadFailed.element = true
        if (!isTimeOut.element) {
            // Example: ad 1 failed and ad 3 loaded, so ad 3 is shown; if ad 1 is still pending,
            // Callback1 decides later.
            if (isInter1LoadFailed.element && isInter3LoadDone.element) {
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
            } else if (isInter1LoadFailed.element && isInter3LoadFailed.element) {
                // All three ads failed, so the dialog closes with no delay and navOrBack proceeds.
                handler.removeCallbacks(timeOutRunnable)
                DialogLoadAdsUtils.getInstance().hideDialogLoadingAds(0L)
                navOrBack.invoke()
            }
        }
    }
}
