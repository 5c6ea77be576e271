/*
 * Records the outcome of one ad slot's load into that slot's shared state and then lets
 * BaseAdsAdapter.openFirstLoadedAd decide what to show. Each secondary constructor puts the same
 * stateRef object into one of the first, second or third positions, so the slot it updates is also
 * the one passed on under that position. All three slots' state, the loaded flag, size and view
 * live in Kotlin Ref holders shared by the callbacks of one round, so each callback's write is
 * visible to the others. The Handler and the AdLoadTask runnable are carried along unchanged for
 * openFirstLoadedAd to use.
 */
package app.ads4

import adlistener.AdLoadListener
import android.os.Handler
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.ads.nativeview.BaseAdsAdapter
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import pion.datlt.libads.utils.StateLoadAd

// Shared by the three ad slots; stateRef is the slot this callback updates.
class AdFailureCallback private constructor(
    val stateRef: Ref.ObjectRef<Any?>,
    val loadedFlag: Ref.BooleanRef,
    val firstStateRef: Ref.ObjectRef<Any?>,
    val handler: Handler,
    val runnable: Runnable,
    val fragment: Fragment,
    val spaceNameConfig: String,
    val spaceName1: String,
    val collapsible: Boolean,
    val sizeRef: Ref.ObjectRef<Any?>,
    val viewRef: Ref.ObjectRef<Any?>,
    val layoutToAttachAds: ViewGroup,
    val collapsibleLayout: ViewGroup?,
    val callback: Function0<*>?,
    val secondStateRef: Ref.ObjectRef<Any?>,
    val spaceName2: String,
    val thirdStateRef: Ref.ObjectRef<Any?>,
    val spaceName3: String
) : AdLoadListener {

    // Callback for the first slot.
    constructor(stateRef: Ref.ObjectRef<Any?>, loadedFlag: Ref.BooleanRef, handler: Handler, runnable: AdLoadTask, fragment: Fragment, spaceNameConfig: String, spaceName1: String, collapsible: Boolean, sizeRef: Ref.ObjectRef<Any?>, viewRef: Ref.ObjectRef<Any?>, layoutToAttachAds: FrameLayout, collapsibleLayout: ViewGroup?, callback: Function0<*>?, secondStateRef: Ref.ObjectRef<Any?>, spaceName2: String, thirdStateRef: Ref.ObjectRef<Any?>, spaceName3: String) : this(stateRef, loadedFlag, stateRef, handler, runnable, fragment, spaceNameConfig, spaceName1, collapsible, sizeRef, viewRef, layoutToAttachAds, collapsibleLayout, callback, secondStateRef, spaceName2, thirdStateRef, spaceName3)

    // Callback for the second slot.
    constructor(stateRef: Ref.ObjectRef<Any?>, loadedFlag: Ref.BooleanRef, firstStateRef: Ref.ObjectRef<Any?>, handler: Handler, runnable: AdLoadTask, fragment: Fragment, spaceNameConfig: String, spaceName1: String, collapsible: Boolean, sizeRef: Ref.ObjectRef<Any?>, viewRef: Ref.ObjectRef<Any?>, layoutToAttachAds: FrameLayout, collapsibleLayout: ViewGroup?, callback: Function0<*>?, spaceName2: String, thirdStateRef: Ref.ObjectRef<Any?>, spaceName3: String) : this(stateRef, loadedFlag, firstStateRef, handler, runnable, fragment, spaceNameConfig, spaceName1, collapsible, sizeRef, viewRef, layoutToAttachAds, collapsibleLayout, callback, stateRef, spaceName2, thirdStateRef, spaceName3)

    // Callback for the third slot.
    constructor(stateRef: Ref.ObjectRef<Any?>, loadedFlag: Ref.BooleanRef, firstStateRef: Ref.ObjectRef<Any?>, handler: Handler, runnable: AdLoadTask, fragment: Fragment, spaceNameConfig: String, spaceName1: String, collapsible: Boolean, sizeRef: Ref.ObjectRef<Any?>, viewRef: Ref.ObjectRef<Any?>, layoutToAttachAds: FrameLayout, collapsibleLayout: ViewGroup?, callback: Function0<*>?, secondStateRef: Ref.ObjectRef<Any?>, spaceName2: String, spaceName3: String) : this(stateRef, loadedFlag, firstStateRef, handler, runnable, fragment, spaceNameConfig, spaceName1, collapsible, sizeRef, viewRef, layoutToAttachAds, collapsibleLayout, callback, secondStateRef, spaceName2, stateRef, spaceName3)

    /**
     * Runs when this slot's ad loads.
     */
    override fun onSuccess() {
        // Written before the call below so openFirstLoadedAd reads this slot as SUCCESS, not its
        // earlier value.
        this.stateRef.element = StateLoadAd.SUCCESS
        // All three state refs go along, so the decision can weigh this slot against the others,
        // which may still be LOADING.
        BaseAdsAdapter.openFirstLoadedAd(this.loadedFlag, this.firstStateRef, this.handler, this.runnable, this.fragment, this.spaceNameConfig, this.spaceName1, this.collapsible, this.sizeRef, this.viewRef, this.layoutToAttachAds, this.collapsibleLayout, this.callback, this.secondStateRef, this.spaceName2, this.thirdStateRef, this.spaceName3)
    }
    /**
     * The error text is ignored; only the fact of failure is kept.
     */
    override fun onError(error: String) {
        // Moves the slot off LOADING before the shared decision runs, so a failed slot is told
        // apart from one still in flight.
        this.stateRef.element = StateLoadAd.LOAD_FAILED
        // Same call as onSuccess, so failure and success both trigger the shared decision.
        BaseAdsAdapter.openFirstLoadedAd(this.loadedFlag, this.firstStateRef, this.handler, this.runnable, this.fragment, this.spaceNameConfig, this.spaceName1, this.collapsible, this.sizeRef, this.viewRef, this.layoutToAttachAds, this.collapsibleLayout, this.callback, this.secondStateRef, this.spaceName2, this.thirdStateRef, this.spaceName3)
    }
}
