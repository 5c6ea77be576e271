/*
 * Listens for one splash ad space's load result, writes SUCCESS or LOAD_FAILED into that space's
 * state, and calls AdsLoadHelper.openWhenLoaded. The call carries all three states plus fixed
 * space names and a fixed layout id. mode says which space this listener belongs to, and each
 * branch reorders the refs so the states line up with Splash1_inter, Splash2_inter and
 * Splash3_openad in that order. Success and failure make the same call; only the written state
 * differs.
 */
package app.ads4

import android.os.Handler
import androidx.fragment.app.Fragment
import adsinterstitial.AdsLoadHelper
import kotlin.jvm.internal.Ref
import pion.datlt.libads.utils.StateLoadAd
import pion.tech.magnifier2.framework.presentation.splash.SplashAction
import adlistener.AdLoadListener

/**
 * stateRef is always this listener's own state. adStateRef and secondStateRef hold the other two,
 * and which spaces they stand for depends on mode.
 */
class SplashLoadCallback private constructor(
    val mode: Int,
    val stateRef: Ref.ObjectRef<StateLoadAd>,
    val flagRef: Ref.BooleanRef,
    val adStateRef: Ref.ObjectRef<StateLoadAd>,
    val handler: Handler,
    val timeoutRunnable: Runnable,
    val fragment: Fragment,
    val splashCallback: SplashAction,
    val secondStateRef: Ref.ObjectRef<StateLoadAd>
) : AdLoadListener {

    /**
     * These fixed names are passed on every call, so every instance reports under the same config
     * and spaces.
     */
    val spaceNameConfig = "Splash"
    val spaceName1 = "Splash1_inter"
    // resource id handed to the splash ad loader
    val layoutId: Int? = 2131362699
    val spaceName2 = "Splash2_inter"
    val openAdSpaceName = "Splash3_openad"

    /**
     * Mode 0 overload: the own state is the Splash1_inter state. adStateRef (the Splash2_inter
     * state) and secondStateRef (the Splash3_openad state) come after splashCallback.
     */
    constructor(
        stateRef: Ref.ObjectRef<StateLoadAd>,
        flagRef: Ref.BooleanRef,
        handler: Handler,
        timeoutRunnable: SplashLoadRunnable,
        fragment: Fragment,
        splashCallback: SplashAction,
        adStateRef: Ref.ObjectRef<StateLoadAd>,
        secondStateRef: Ref.ObjectRef<StateLoadAd>
    ) : this(
        mode = 0,
        stateRef = stateRef,
        flagRef = flagRef,
        adStateRef = adStateRef,
        handler = handler,
        timeoutRunnable = timeoutRunnable,
        fragment = fragment,
        splashCallback = splashCallback,
        secondStateRef = secondStateRef
    )

    /**
     * This overload takes mode explicitly and puts adStateRef third. Any value is accepted, and
     * every value other than 0 or 1 takes the else branch in both callbacks, so 2 and -1 behave
     * the same. With mode 0 it behaves like the other overload.
     */
    constructor(
        stateRef: Ref.ObjectRef<StateLoadAd>,
        flagRef: Ref.BooleanRef,
        adStateRef: Ref.ObjectRef<StateLoadAd>,
        handler: Handler,
        timeoutRunnable: SplashLoadRunnable,
        fragment: Fragment,
        splashCallback: SplashAction,
        secondStateRef: Ref.ObjectRef<StateLoadAd>,
        mode: Int
    ) : this(
        mode = mode,
        stateRef = stateRef,
        flagRef = flagRef,
        adStateRef = adStateRef,
        handler = handler,
        timeoutRunnable = timeoutRunnable,
        fragment = fragment,
        splashCallback = splashCallback,
        secondStateRef = secondStateRef
    )

    /**
     * openWhenLoaded takes its slots in this order: first state, Splash1_inter, layoutId,
     * splashCallback, second state, Splash2_inter, third state, Splash3_openad. For modes 0, 1 and
     * 2 the own state goes to slot mode + 1.
     */
    override fun onLoadFailed(error: String) {
        when (mode) {
            0 -> {
                stateRef.element = StateLoadAd.LOAD_FAILED
                AdsLoadHelper.openWhenLoaded(
                    flagRef,
                    stateRef,
                    handler,
                    timeoutRunnable,
                    fragment,
                    spaceNameConfig,
                    spaceName1,
                    layoutId,
                    splashCallback,
                    adStateRef,
                    spaceName2,
                    secondStateRef,
                    openAdSpaceName
                )
            }

            1 -> {
                // Mode 1 passes adStateRef first and the own state beside Splash2_inter. For the
                // names to match, callers must pass the Splash1_inter state as adStateRef.
                stateRef.element = StateLoadAd.LOAD_FAILED
                AdsLoadHelper.openWhenLoaded(
                    flagRef,
                    adStateRef,
                    handler,
                    timeoutRunnable,
                    fragment,
                    spaceNameConfig,
                    spaceName1,
                    layoutId,
                    splashCallback,
                    stateRef,
                    spaceName2,
                    secondStateRef,
                    openAdSpaceName
                )
            }

            else -> {
                // The own state is passed last, beside Splash3_openad. adStateRef comes first and
                // secondStateRef second, so for the names to match they must be the Splash1_inter
                // and Splash2_inter states.
                stateRef.element = StateLoadAd.LOAD_FAILED
                AdsLoadHelper.openWhenLoaded(
                    flagRef,
                    adStateRef,
                    handler,
                    timeoutRunnable,
                    fragment,
                    spaceNameConfig,
                    spaceName1,
                    layoutId,
                    splashCallback,
                    secondStateRef,
                    spaceName2,
                    stateRef,
                    openAdSpaceName
                )
            }
        }
    }

    /**
     * Routing is the same as in onLoadFailed. SUCCESS is written before the call, so
     * openWhenLoaded sees this space as ready.
     */
    override fun onLoadSuccess() {
        when (mode) {
            0 -> {
                stateRef.element = StateLoadAd.SUCCESS
                AdsLoadHelper.openWhenLoaded(
                    flagRef,
                    stateRef,
                    handler,
                    timeoutRunnable,
                    fragment,
                    spaceNameConfig,
                    spaceName1,
                    layoutId,
                    splashCallback,
                    adStateRef,
                    spaceName2,
                    secondStateRef,
                    openAdSpaceName
                )
            }

            1 -> {
                stateRef.element = StateLoadAd.SUCCESS
                AdsLoadHelper.openWhenLoaded(
                    flagRef,
                    adStateRef,
                    handler,
                    timeoutRunnable,
                    fragment,
                    spaceNameConfig,
                    spaceName1,
                    layoutId,
                    splashCallback,
                    stateRef,
                    spaceName2,
                    secondStateRef,
                    openAdSpaceName
                )
            }

            else -> {
                // Example: when a mode 2 listener succeeds, its stateRef turns SUCCESS and is
                // passed as the third state, next to Splash3_openad.
                stateRef.element = StateLoadAd.SUCCESS
                AdsLoadHelper.openWhenLoaded(
                    flagRef,
                    adStateRef,
                    handler,
                    timeoutRunnable,
                    fragment,
                    spaceNameConfig,
                    spaceName1,
                    layoutId,
                    splashCallback,
                    secondStateRef,
                    spaceName2,
                    stateRef,
                    openAdSpaceName
                )
            }
        }
    }
}
