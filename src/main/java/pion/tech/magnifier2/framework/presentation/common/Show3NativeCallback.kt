/*
 * Shows at most one native ad across every callback that shares the same isAnyNativeShow ref,
 * placing it into the given layouts through showLoadedNative.
 */
package pion.tech.magnifier2.framework.presentation.common

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref
import pion.datlt.libads.callback.PreloadCallback

class Show3NativeCallback(
    private val isAnyNativeShow: Ref.BooleanRef,
    private val fragment: Fragment,
    private val spaceNameConfig: String,
    private val spaceName1: String,
    private val adChoice: Int?,
    private val layoutToAttachAds: ViewGroup,
    private val layoutContainAds: ViewGroup,
    private val viewAdsInflateFromXml: View
) : PreloadCallback {

    override fun onLoadDone() {
        // Only the first native ad that finishes loading is shown.
        if (!isAnyNativeShow.element) {
            // The flag is claimed before showing, so a later load sharing this ref skips its own.
            isAnyNativeShow.element = true
            fragment.showLoadedNative(
                spaceNameConfig,
                spaceName1,
                adChoice = adChoice,
                layoutToAttachAds = layoutToAttachAds,
                layoutContainAds = layoutContainAds,
                viewAdsInflateFromXml = viewAdsInflateFromXml
            )
        }

    }


    override fun onLoadFail(error: String) {
        // Failure only defers to PreloadCallback's default and leaves the flag unset, so another
        // native ad can still be shown.
        super.onLoadFail(error)
    }
}
