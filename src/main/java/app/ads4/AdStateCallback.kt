/*
 * Listens for one ad space's load result. On success it marks that space's state as SUCCESS and
 * hands all three space states to openFirstLoadedAd in a fixed order. The public constructor used
 * fixes mode, and mode decides which stored state ref is this listener's own, so onLoadSuccess can
 * reorder them. OnBoardAdLoader builds one listener per space, and all of them share one
 * BooleanRef and the same three state refs.
 */
package app.ads4

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ads.support.openFirstLoadedAd
import com.facebook.appevents.g_2
import kotlin.jvm.internal.Ref
import pion.datlt.libads.utils.StateLoadAd
import adlistener.AdLoadListener

/**
 * The primary constructor is private, so mode can only be 0, 1 or 2, set by the three public
 * overloads. stateRef is always the state this listener writes. secondStateRef and thirdStateRef
 * hold the other two spaces' states, in an order that depends on mode.
 */
class AdStateCallback private constructor(
    val mode: Int,
    val stateRef: Ref.ObjectRef<StateLoadAd>,
    val flagRef: Ref.BooleanRef,
    val secondStateRef: Ref.ObjectRef<StateLoadAd>,
    val fragment: Fragment,
    val spaceNameConfig: String,
    val spaceName1: String,
    val isPreload: Boolean,
    val requestCode: Int,
    val adContainer: ViewGroup,
    val fallbackContainer: ViewGroup?,
    val adView: View,
    val onComplete: () -> Unit,
    val spaceName2: String,
    val thirdStateRef: Ref.ObjectRef<StateLoadAd>,
    val spaceName3: String
) : AdLoadListener {

    /**
     * Mode 0: this listener's state is the spaceName1 state. Kotlin tells this overload apart by
     * the Fragment in third position, and it takes secondStateRef after onComplete.
     */
    constructor(
        stateRef: Ref.ObjectRef<StateLoadAd>,
        flagRef: Ref.BooleanRef,
        fragment: Fragment,
        spaceNameConfig: String,
        spaceName1: String,
        isPreload: Boolean,
        requestCode: Int,
        adContainer: ViewGroup,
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
        fragment = fragment,
        spaceNameConfig = spaceNameConfig,
        spaceName1 = spaceName1,
        isPreload = isPreload,
        requestCode = requestCode,
        adContainer = adContainer,
        fallbackContainer = fallbackContainer,
        adView = adView,
        onComplete = onComplete,
        spaceName2 = spaceName2,
        thirdStateRef = thirdStateRef,
        spaceName3 = spaceName3
    )

    /**
     * Mode 1: this listener's state is the spaceName2 state, and secondStateRef holds the
     * spaceName1 state. This overload is chosen when a state ref comes third and spaceName2 comes
     * before thirdStateRef.
     */
    constructor(
        stateRef: Ref.ObjectRef<StateLoadAd>,
        flagRef: Ref.BooleanRef,
        secondStateRef: Ref.ObjectRef<StateLoadAd>,
        fragment: Fragment,
        spaceNameConfig: String,
        spaceName1: String,
        isPreload: Boolean,
        requestCode: Int,
        adContainer: ViewGroup,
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
        fragment = fragment,
        spaceNameConfig = spaceNameConfig,
        spaceName1 = spaceName1,
        isPreload = isPreload,
        requestCode = requestCode,
        adContainer = adContainer,
        fallbackContainer = fallbackContainer,
        adView = adView,
        onComplete = onComplete,
        spaceName2 = spaceName2,
        thirdStateRef = thirdStateRef,
        spaceName3 = spaceName3
    )

    /**
     * Mode 2: this listener's state is the spaceName3 state, and secondStateRef and thirdStateRef
     * hold the spaceName1 and spaceName2 states. Its signature differs from the mode 1 overload
     * only in putting thirdStateRef before spaceName2, which is how overload resolution picks it.
     */
    constructor(
        stateRef: Ref.ObjectRef<StateLoadAd>,
        flagRef: Ref.BooleanRef,
        secondStateRef: Ref.ObjectRef<StateLoadAd>,
        fragment: Fragment,
        spaceNameConfig: String,
        spaceName1: String,
        isPreload: Boolean,
        requestCode: Int,
        adContainer: ViewGroup,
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
        fragment = fragment,
        spaceNameConfig = spaceNameConfig,
        spaceName1 = spaceName1,
        isPreload = isPreload,
        requestCode = requestCode,
        adContainer = adContainer,
        fallbackContainer = fallbackContainer,
        adView = adView,
        onComplete = onComplete,
        spaceName2 = spaceName2,
        thirdStateRef = thirdStateRef,
        spaceName3 = spaceName3
    )

    /**
     * Every mode does the same thing: the error goes to g_2.j and no state ref is written. A
     * failed space therefore keeps the state it already held, which is LOADING when
     * OnBoardAdLoader created it.
     */
    override fun onLoadFailed(error: String) {
        when (mode) {
            0 -> g_2.j(error)
            1 -> g_2.j(error)
            else -> g_2.j(error)
        }
    }

    /**
     * SUCCESS is written before openFirstLoadedAd is called, so that call already sees this space
     * as loaded. Each branch reorders the refs so the states always line up with spaceName1,
     * spaceName2 and spaceName3, whichever listener fires.
     */
    override fun onLoadSuccess() {
        when (mode) {
            0 -> {
                // The own state is already the spaceName1 state, so the refs pass through in
                // stored order.
                stateRef.element = StateLoadAd.SUCCESS
                openFirstLoadedAd(
                    stateRef,
                    flagRef,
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
                // The own state moves to the second slot, beside spaceName2. Example from
                // OnBoardAdLoader: stateRef is interStateRef and secondStateRef is openStateRef.
                // The call receives openStateRef, interStateRef, nativeStateRef, the same order as
                // mode 0.
                stateRef.element = StateLoadAd.SUCCESS
                openFirstLoadedAd(
                    secondStateRef,
                    flagRef,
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
                // Any mode other than 0 or 1 lands here, and the own state moves to the third slot
                // beside spaceName3. With OnBoardAdLoader's refs this again yields openStateRef,
                // interStateRef, nativeStateRef.
                stateRef.element = StateLoadAd.SUCCESS
                openFirstLoadedAd(
                    secondStateRef,
                    flagRef,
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
