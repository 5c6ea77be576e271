/*
 * Reacts to the load result of the first of three interstitial ads that race a timeout. Three
 * callback classes share BooleanRef flags, a done flag and a failed flag per ad plus isTimeOut, so
 * each sees how far the others got. Ad 1 has top priority, and on its failure the next loaded ad
 * is shown. Every path that acts first cancels timeOutRunnable on the shared handler, and once
 * isTimeOut is set the callbacks only record their result.
 */
package pion.tech.magnifier2.framework.presentation.common

import android.os.Handler
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref
import pion.datlt.libads.callback.PreloadCallback
import pion.datlt.libads.utils.DialogLoadAdsUtils

// Preload callback for the first interstitial; on failure it falls back to the second, then the third.
class Show3LoadedInterFinishCallback1(
    private val isInter1LoadDone: Ref.BooleanRef,
    private val isTimeOut: Ref.BooleanRef,
    private val handler: Handler,
    private val timeOutRunnable: Runnable,
    private val isInter1Show: Ref.BooleanRef,
    private val fragment: Fragment,
    private val spaceNameConfig: String,
    private val spaceNameInter1: String,
    private val destinationToShowAds: Int?,
    private val isScreenType: Boolean,
    private val onAdsClose: () -> Unit,
    private val navOrBack: () -> Unit,
    private val isInter1LoadFailed: Ref.BooleanRef,
    private val isInter2LoadDone: Ref.BooleanRef,
    private val isInter2Show: Ref.BooleanRef,
    private val spaceNameInter2: String,
    private val isInter2LoadFailed: Ref.BooleanRef,
    private val isInter3LoadDone: Ref.BooleanRef,
    private val isInter3Show: Ref.BooleanRef,
    private val spaceNameInter3: String,
    private val isInter3LoadFailed: Ref.BooleanRef
) : PreloadCallback {
    /**
     * Ad 1 is shown as soon as it loads, without looking at ads 2 or 3, because it needs no
     * earlier ad to have failed.
     */
    override fun onLoadDone() {
        isInter1LoadDone.element = true
        if (!isTimeOut.element) {
            handler.removeCallbacks(timeOutRunnable)
            // Set before showing, so holders of the shared ref can tell which ad was used.
            isInter1Show.element = true
            fragment.showLoadedInter(
                spaceNameConfig,
                spaceNameInter1,
                destinationToShowAds = destinationToShowAds,
                isScreenType = isScreenType,
                onAdsClose = onAdsClose,
                navOrBack = navOrBack
            )
        }
    }

    override fun onLoadFail(error: String) {
        isInter1LoadFailed.element = true
        if (!isTimeOut.element) {
            // Walks down the list: if ad 2 already loaded, it is shown; if ad 2 is still pending,
            // no branch runs and Callback2 decides when it finishes.
            if (isInter2LoadDone.element) {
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
            } else if (isInter2LoadFailed.element && isInter3LoadDone.element) {
                // Example: ad 2 failed earlier and ad 3 loaded, so ad 3 is shown now.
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
            } else if (isInter2LoadFailed.element && isInter3LoadFailed.element) {
                // All three failed: the loading dialog is hidden with a 0L delay and navOrBack
                // continues with no ad.
                handler.removeCallbacks(timeOutRunnable)
                DialogLoadAdsUtils.getInstance().hideDialogLoadingAds(0L)
                navOrBack.invoke()
            }
        }
    }
}
