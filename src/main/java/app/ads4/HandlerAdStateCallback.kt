/*
 * Reports one ad space's load outcome, success or failure, by writing it into that space's state.
 * It then passes all three space states, a Handler and a Runnable loader to openAdWithFallback. As
 * in AdStateCallback, the public constructor used fixes mode, and mode decides where this
 * listener's own state goes among the three slots. The call therefore always lists the states in
 * spaceName1, spaceName2, spaceName3 order. Both outcomes make the same call and differ only in
 * the value written into stateRef, so the receiving function hears about failures as well as
 * successes.
 */
package app.ads4

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.ads.support.openAdWithFallback
import kotlin.jvm.internal.Ref
import pion.datlt.libads.utils.StateLoadAd
import pion.tech.magnifier2.framework.presentation.onboard.OnBoardFragment
import adlistener.AdLoadListener

/**
 * The fields use the general types Fragment, ViewGroup and Runnable, but the public overloads
 * require OnBoardFragment, FrameLayout and OnBoardAdLoader. Instances can therefore only be built
 * from those concrete types. mode is limited to 0, 1 or 2 because this constructor is private.
 */
class HandlerAdStateCallback private constructor(
    val mode: Int,
    val stateRef: Ref.ObjectRef<StateLoadAd>,
    val flagRef: Ref.BooleanRef,
    val secondStateRef: Ref.ObjectRef<StateLoadAd>,
    val handler: Handler,
    val loader: Runnable,
    val fragment: Fragment,
    val spaceNameConfig: String,
    val spaceName1: String,
    val isPreload: Boolean,
    val requestCode: Int,
    val adContainer: ViewGroup,
    val fallbackContainer: ViewGroup?,
    val adView: View,
    val onComplete: () -> Unit,
    val thirdStateRef: Ref.ObjectRef<StateLoadAd>,
    val spaceName2: String,
    val spaceName3: String
) : AdLoadListener {

    /**
     * Mode 0: the own state is the spaceName1 state. This overload is recognised by handler
     * directly after flagRef, with secondStateRef placed after onComplete.
     */
    constructor(
        stateRef: Ref.ObjectRef<StateLoadAd>,
        flagRef: Ref.BooleanRef,
        handler: Handler,
        loader: OnBoardAdLoader,
        fragment: OnBoardFragment,
        spaceNameConfig: String,
        spaceName1: String,
        isPreload: Boolean,
        requestCode: Int,
        adContainer: FrameLayout,
        fallbackContainer: ViewGroup?,
        adView: View,
        onComplete: () -> Unit,
        secondStateRef: Ref.ObjectRef<StateLoadAd>,
        spaceName2: String,
        thirdStateRef: Ref.ObjectRef<StateLoadAd>,
        spaceName3: String
    ) : this(
        mode = 0,
        stateRef = stateRef,
        flagRef = flagRef,
        secondStateRef = secondStateRef,
        handler = handler,
        loader = loader,
        fragment = fragment,
        spaceNameConfig = spaceNameConfig,
        spaceName1 = spaceName1,
        isPreload = isPreload,
        requestCode = requestCode,
        adContainer = adContainer,
        fallbackContainer = fallbackContainer,
        adView = adView,
        onComplete = onComplete,
        thirdStateRef = thirdStateRef,
        spaceName2 = spaceName2,
        spaceName3 = spaceName3
    )

    /**
     * Mode 1: the own state is the spaceName2 state, and secondStateRef holds the spaceName1
     * state. This overload is recognised by a state ref in third place and spaceName2 ahead of
     * thirdStateRef.
     */
    constructor(
        stateRef: Ref.ObjectRef<StateLoadAd>,
        flagRef: Ref.BooleanRef,
        secondStateRef: Ref.ObjectRef<StateLoadAd>,
        handler: Handler,
        loader: OnBoardAdLoader,
        fragment: OnBoardFragment,
        spaceNameConfig: String,
        spaceName1: String,
        isPreload: Boolean,
        requestCode: Int,
        adContainer: FrameLayout,
        fallbackContainer: ViewGroup?,
        adView: View,
        onComplete: () -> Unit,
        spaceName2: String,
        thirdStateRef: Ref.ObjectRef<StateLoadAd>,
        spaceName3: String
    ) : this(
        mode = 1,
        stateRef = stateRef,
        flagRef = flagRef,
        secondStateRef = secondStateRef,
        handler = handler,
        loader = loader,
        fragment = fragment,
        spaceNameConfig = spaceNameConfig,
        spaceName1 = spaceName1,
        isPreload = isPreload,
        requestCode = requestCode,
        adContainer = adContainer,
        fallbackContainer = fallbackContainer,
        adView = adView,
        onComplete = onComplete,
        thirdStateRef = thirdStateRef,
        spaceName2 = spaceName2,
        spaceName3 = spaceName3
    )

    /**
     * Mode 2: the own state is the spaceName3 state, and secondStateRef and thirdStateRef hold the
     * spaceName1 and spaceName2 states. Its only signature difference from mode 1 is thirdStateRef
     * ahead of spaceName2.
     */
    constructor(
        stateRef: Ref.ObjectRef<StateLoadAd>,
        flagRef: Ref.BooleanRef,
        secondStateRef: Ref.ObjectRef<StateLoadAd>,
        handler: Handler,
        loader: OnBoardAdLoader,
        fragment: OnBoardFragment,
        spaceNameConfig: String,
        spaceName1: String,
        isPreload: Boolean,
        requestCode: Int,
        adContainer: FrameLayout,
        fallbackContainer: ViewGroup?,
        adView: View,
        onComplete: () -> Unit,
        thirdStateRef: Ref.ObjectRef<StateLoadAd>,
        spaceName2: String,
        spaceName3: String
    ) : this(
        mode = 2,
        stateRef = stateRef,
        flagRef = flagRef,
        secondStateRef = secondStateRef,
        handler = handler,
        loader = loader,
        fragment = fragment,
        spaceNameConfig = spaceNameConfig,
        spaceName1 = spaceName1,
        isPreload = isPreload,
        requestCode = requestCode,
        adContainer = adContainer,
        fallbackContainer = fallbackContainer,
        adView = adView,
        onComplete = onComplete,
        thirdStateRef = thirdStateRef,
        spaceName2 = spaceName2,
        spaceName3 = spaceName3
    )

    /**
     * LOAD_FAILED is written before the call, so openAdWithFallback sees this space as finished
     * rather than LOADING. flagRef is passed on unchanged in every branch, and the branches mirror
     * onLoadSuccess exactly.
     */
    override fun onLoadFailed(error: String) {
        when (mode) {
            0 -> {
                // The own state already sits in the first slot, so the refs pass in stored order.
                stateRef.element = StateLoadAd.LOAD_FAILED
                openAdWithFallback(
                    flagRef,
                    stateRef,
                    handler,
                    loader,
                    fragment,
                    spaceNameConfig,
                    spaceName1,
                    isPreload,
                    requestCode,
                    adContainer,
                    fallbackContainer,
                    adView,
                    onComplete,
                    secondStateRef,
                    spaceName2,
                    thirdStateRef,
                    spaceName3
                )
            }

            1 -> {
                // The own state goes to the second slot. The call receives secondStateRef,
                // stateRef, thirdStateRef, which are the spaceName1, spaceName2 and spaceName3
                // states in order.
                stateRef.element = StateLoadAd.LOAD_FAILED
                openAdWithFallback(
                    flagRef,
                    secondStateRef,
                    handler,
                    loader,
                    fragment,
                    spaceNameConfig,
                    spaceName1,
                    isPreload,
                    requestCode,
                    adContainer,
                    fallbackContainer,
                    adView,
                    onComplete,
                    stateRef,
                    spaceName2,
                    thirdStateRef,
                    spaceName3
                )
            }

            else -> {
                // Any mode other than 0 or 1 lands here, and the own state goes to the third slot.
                // The call receives secondStateRef, thirdStateRef, stateRef.
                stateRef.element = StateLoadAd.LOAD_FAILED
                openAdWithFallback(
                    flagRef,
                    secondStateRef,
                    handler,
                    loader,
                    fragment,
                    spaceNameConfig,
                    spaceName1,
                    isPreload,
                    requestCode,
                    adContainer,
                    fallbackContainer,
                    adView,
                    onComplete,
                    thirdStateRef,
                    spaceName2,
                    stateRef,
                    spaceName3
                )
            }
        }
    }

    /**
     * Routing is the same as in onLoadFailed, with SUCCESS written instead. The two methods must
     * keep identical argument orders: if one branch swapped slots, a state would be reported under
     * the wrong space name.
     */
    override fun onLoadSuccess() {
        when (mode) {
            0 -> {
                stateRef.element = StateLoadAd.SUCCESS
                openAdWithFallback(
                    flagRef,
                    stateRef,
                    handler,
                    loader,
                    fragment,
                    spaceNameConfig,
                    spaceName1,
                    isPreload,
                    requestCode,
                    adContainer,
                    fallbackContainer,
                    adView,
                    onComplete,
                    secondStateRef,
                    spaceName2,
                    thirdStateRef,
                    spaceName3
                )
            }

            1 -> {
                // Example: a mode 1 listener whose state was LOADING becomes SUCCESS and is passed
                // second, next to spaceName2. The spaceName1 state it holds in secondStateRef is
                // passed first.
                stateRef.element = StateLoadAd.SUCCESS
                openAdWithFallback(
                    flagRef,
                    secondStateRef,
                    handler,
                    loader,
                    fragment,
                    spaceNameConfig,
                    spaceName1,
                    isPreload,
                    requestCode,
                    adContainer,
                    fallbackContainer,
                    adView,
                    onComplete,
                    stateRef,
                    spaceName2,
                    thirdStateRef,
                    spaceName3
                )
            }

            else -> {
                // On mode 2 success, stateRef becomes SUCCESS and is passed third, next to
                // spaceName3, after secondStateRef and thirdStateRef.
                stateRef.element = StateLoadAd.SUCCESS
                openAdWithFallback(
                    flagRef,
                    secondStateRef,
                    handler,
                    loader,
                    fragment,
                    spaceNameConfig,
                    spaceName1,
                    isPreload,
                    requestCode,
                    adContainer,
                    fallbackContainer,
                    adView,
                    onComplete,
                    thirdStateRef,
                    spaceName2,
                    stateRef,
                    spaceName3
                )
            }
        }
    }
}
