/*
 * Reacts to one slot's load in a round started by AdLoadTask. On success it marks its own slot
 * SUCCESS and passes every shared reference to BaseAdsAdapter.openWhenAdLoaded. On error it only
 * passes the message to g_2.j. Unlike AdFailureCallback, it carries no Handler or runnable.
 */
package app.ads4

import adlistener.AdLoadListener
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ads.nativeview.BaseAdsAdapter
import com.facebook.appevents.g_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import pion.datlt.libads.utils.StateLoadAd

// Shared by the three ad slots; stateRef is the slot this callback marks as loaded.
class AdLoadCallback(val stateRef: Ref.ObjectRef<Any?>, val loadedFlag: Ref.BooleanRef, val firstStateRef: Ref.ObjectRef<Any?>, val fragment: Fragment, val spaceNameConfig: String, val spaceName1: String, val collapsible: Boolean, val sizeRef: Ref.ObjectRef<Any?>, val viewRef: Ref.ObjectRef<Any?>, val layoutToAttachAds: ViewGroup?, val collapsibleLayout: ViewGroup?, val callback: Function0<*>?, val secondStateRef: Ref.ObjectRef<Any?>, val spaceName2: String, val thirdStateRef: Ref.ObjectRef<Any?>, val spaceName3: String) : AdLoadListener {
    override fun onSuccess() {
        // Set before openWhenAdLoaded so that call sees this slot as loaded.
        this.stateRef.element = StateLoadAd.SUCCESS
        BaseAdsAdapter.openWhenAdLoaded(this.firstStateRef, this.loadedFlag, this.fragment, this.spaceNameConfig, this.spaceName1, this.collapsible, this.sizeRef, this.viewRef, this.layoutToAttachAds, this.collapsibleLayout, this.callback, this.secondStateRef, this.spaceName2, this.thirdStateRef, this.spaceName3)
    }
    /**
     * The slot's state is left as the caller set it, LOADING in AdLoadTask, so a failure is not
     * recorded in the shared state.
     */
    override fun onError(error: String) {
        g_2.j(error)
    }
}
