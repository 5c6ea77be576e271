/*
 * A Runnable that, when run, starts loading three ad spaces at once, unless one of the given
 * states shows that an ad was already opened. Each space gets an AdStateCallback in a different
 * mode. All three share one fresh BooleanRef and three fresh state refs, so whichever space
 * succeeds can see the others' progress. If the config space is disabled, the ad and fallback
 * containers are hidden instead.
 */
package app.ads4

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.network.AdConfigRegistry
import kotlin.jvm.internal.Ref
import adloading.AdConfigChecker
import pion.datlt.libads.model.ConfigAds
import pion.datlt.libads.utils.StateLoadAd
import pion.tech.magnifier2.framework.presentation.onboard.OnBoardFragment

class OnBoardAdLoader(
    val hasStarted: Ref.BooleanRef,
    val openState: Ref.ObjectRef<StateLoadAd>,
    val interState: Ref.ObjectRef<StateLoadAd>,
    val nativeState: Ref.ObjectRef<StateLoadAd>,
    val fragment: OnBoardFragment,
    val configSpaceName: String,
    val spaceName1: String,
    val spaceName2: String,
    val spaceName3: String,
    val isPreload: Boolean,
    val requestCode: Int,
    val adContainer: FrameLayout,
    val fallbackContainer: ViewGroup?,
    val adView: View,
    val onComplete: () -> Unit
) : Runnable {

    override fun run() {
        // This is set first and unconditionally, so callers can tell the runnable has run even
        // when no load starts.
        hasStarted.element = true
        // If any of the three field states is HAS_BEEN_OPENED, run does nothing more: no loads
        // start and no containers change.
        if (openState.element != StateLoadAd.HAS_BEEN_OPENED &&
            interState.element != StateLoadAd.HAS_BEEN_OPENED &&
            nativeState.element != StateLoadAd.HAS_BEEN_OPENED
        ) {
            if (AdConfigChecker.isConfigEnabled(fragment.getContext(), configSpaceName)) {
                val configAds: ConfigAds? = AdConfigRegistry.adConfigs[configSpaceName]
                // These refs are created anew on every run and are separate from the openState,
                // interState and nativeState fields; the callbacks read and write only these
                // locals. All three start at LOADING, so a space that has not reported yet is
                // never taken as loaded, and callbackState starts false.
                val callbackState = Ref.BooleanRef()
                val openStateRef = Ref.ObjectRef<StateLoadAd>()
                openStateRef.element = StateLoadAd.LOADING
                val interStateRef = Ref.ObjectRef<StateLoadAd>()
                interStateRef.element = StateLoadAd.LOADING
                val nativeStateRef = Ref.ObjectRef<StateLoadAd>()
                nativeStateRef.element = StateLoadAd.LOADING

                // Each callback gets the other two states so whichever ad loads first can be opened
                AdConfigChecker.loadAdSpaces(
                    fragment,
                    configSpaceName,
                    spaceName1,
                    isActivityDestroyed = null,
                    adRequestCode = requestCode,
                    adLoadListener = AdStateCallback(
                        openStateRef,
                        callbackState,
                        fragment,
                        configSpaceName,
                        spaceName1,
                        isPreload,
                        requestCode,
                        adContainer,
                        fallbackContainer,
                        adView,
                        onComplete,
                        interStateRef,
                        spaceName2,
                        nativeStateRef,
                        spaceName3
                    )
                )
                // This call picks the mode 1 overload, because a state ref is in third place. The
                // listener's own state, interStateRef, is therefore treated as the spaceName2
                // state.
                AdConfigChecker.loadAdSpaces(
                    fragment,
                    configSpaceName,
                    spaceName2,
                    isActivityDestroyed = null,
                    adRequestCode = requestCode,
                    adLoadListener = AdStateCallback(
                        interStateRef,
                        callbackState,
                        openStateRef,
                        fragment,
                        configSpaceName,
                        spaceName1,
                        isPreload,
                        requestCode,
                        adContainer,
                        fallbackContainer,
                        adView,
                        onComplete,
                        spaceName2,
                        nativeStateRef,
                        spaceName3
                    )
                )
                // This call picks the mode 2 overload, because interStateRef comes before
                // spaceName2. nativeStateRef is therefore treated as the spaceName3 state.
                AdConfigChecker.loadAdSpaces(
                    fragment,
                    configSpaceName,
                    spaceName3,
                    isActivityDestroyed = null,
                    adRequestCode = requestCode,
                    adLoadListener = AdStateCallback(
                        nativeStateRef,
                        callbackState,
                        openStateRef,
                        fragment,
                        configSpaceName,
                        spaceName1,
                        isPreload,
                        requestCode,
                        adContainer,
                        fallbackContainer,
                        adView,
                        onComplete,
                        interStateRef,
                        spaceName2,
                        spaceName3
                    )
                )
            } else {
                // When the config is disabled, nothing is loaded and both containers are hidden; a
                // null fallbackContainer is skipped.
                adContainer.visibility = View.GONE
                fallbackContainer?.visibility = View.GONE
            }
        }
    }
}
