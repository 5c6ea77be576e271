/*
 * Retries an ad load for three ad spaces under one config name when run. The task receives its
 * first round's state refs and is passed to AdFailureCallback alongside a Handler. On run it sets
 * loadedFlag and, only if no earlier slot reached HAS_BEEN_OPENED, either hides the container when
 * ads may not be shown or starts three parallel loads. The new round uses fresh Ref holders,
 * LOADING states and a new flag, shared by three AdLoadCallback instances, so it never writes into
 * the earlier round's state.
 */
package app.ads4

import adloader.AdConfigChecker
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.ui.network.AdConfigRegistry
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import pion.datlt.libads.model.ConfigAds
import pion.datlt.libads.utils.StateLoadAd

class AdLoadTask(
    val loadedFlag: Ref.BooleanRef,
    val state1: Ref.ObjectRef<Any?>,
    val state2: Ref.ObjectRef<Any?>,
    val state3: Ref.ObjectRef<Any?>,
    val fragment: Fragment,
    val spaceNameConfig: String,
    val spaceName1: String,
    val spaceName2: String,
    val spaceName3: String,
    val sizeRef: Ref.ObjectRef<Any?>,
    val viewRef: Ref.ObjectRef<Any?>,
    val collapsible: Boolean,
    layoutToAttachAds: FrameLayout,
    val collapsibleLayout: ViewGroup?,
    val callback: Function0<*>?
) : Runnable {

    val layoutToAttachAds: ViewGroup = layoutToAttachAds

    // Loads all three ad slots again unless one of them has already been opened.
    override fun run() {
        // Set first, so it is true after every run, even when a slot was already opened and
        // nothing reloads.
        this.loadedFlag.element = true

        // Checks the earlier round's refs, so one opened slot blocks the whole reload.
        if (this.state1.element != StateLoadAd.HAS_BEEN_OPENED && this.state2.element != StateLoadAd.HAS_BEEN_OPENED && this.state3.element != StateLoadAd.HAS_BEEN_OPENED) {
            val sizeRef = this.sizeRef.element as Int?
            val viewRef = this.viewRef.element as View?
            val cfg = this.spaceNameConfig
            val container = this.layoutToAttachAds
            if (AdConfigChecker.canShowAds(this.fragment.context, cfg) == false) {
                // Hidden with GONE, so the container also stops taking layout space.
                container.setVisibility(View.GONE)
                if (this.collapsibleLayout != null) {
                    this.collapsibleLayout.setVisibility(View.GONE)
                }
            } else {
                // New holders seeded with the current size and view, so the new round's writes
                // stay off this task's sizeRef and viewRef.
                val refSize = Ref.ObjectRef<Any?>().apply { this.element = sizeRef }
                val refView = Ref.ObjectRef<Any?>().apply { this.element = viewRef }
                val cfgObj = AdConfigRegistry.configMap.get(cfg) as ConfigAds?
                val loading = StateLoadAd.LOADING
                // Each slot starts LOADING so openWhenAdLoaded can tell slots that have not
                // answered from ones that succeeded.
                val s1 = Ref.ObjectRef<Any?>().apply { this.element = loading }
                val s2 = Ref.ObjectRef<Any?>().apply { this.element = loading }
                val s3 = Ref.ObjectRef<Any?>().apply { this.element = loading }
                // Starts false and is shared by all three new callbacks.
                val flag = Ref.BooleanRef()

                // Each callback gets its own slot ref as stateRef but shares s1, s2, s3. If
                // spaceName2 answers first, s2 becomes SUCCESS while s1 and s3 still read LOADING
                // when openWhenAdLoaded runs.
                AdConfigChecker.loadAd(this.fragment, cfg, this.spaceName1, this.collapsible, refSize.element as Int?, AdLoadCallback(s1, flag, s1, this.fragment, cfg, this.spaceName1, this.collapsible, refSize, refView, container, this.collapsibleLayout, this.callback, s2, this.spaceName2, s3, this.spaceName3), null, 168)
                AdConfigChecker.loadAd(this.fragment, cfg, this.spaceName2, this.collapsible, refSize.element as Int?, AdLoadCallback(s2, flag, s1, this.fragment, cfg, this.spaceName1, this.collapsible, refSize, refView, container, this.collapsibleLayout, this.callback, s2, this.spaceName2, s3, this.spaceName3), null, 168)
                AdConfigChecker.loadAd(this.fragment, cfg, this.spaceName3, this.collapsible, refSize.element as Int?, AdLoadCallback(s3, flag, s1, this.fragment, cfg, this.spaceName1, this.collapsible, refSize, refView, container, this.collapsibleLayout, this.callback, s2, this.spaceName2, s3, this.spaceName3), null, 168)
            }
        }
    }
}
