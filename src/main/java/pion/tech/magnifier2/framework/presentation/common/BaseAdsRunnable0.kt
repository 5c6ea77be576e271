/*
 * Wraps one call to baseAdsAction0 in a Runnable so it can be handed to anything that runs
 * Runnables later, such as Handler.post. The four BooleanRef flags are shared boxes, so the action
 * sees, and can change, the same values as other holders of those refs.
 */
package pion.tech.magnifier2.framework.presentation.common

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref

class BaseAdsRunnable0(
    private val isTimeOut: Ref.BooleanRef,
    private val isNative1Show: Ref.BooleanRef,
    private val isNative2Show: Ref.BooleanRef,
    private val isNative3Show: Ref.BooleanRef,
    private val fragment: Fragment,
    private val configName: String,
    private val spaceName1: String,
    private val spaceName2: String,
    private val spaceName3: String,
    private val adChoice: Int?,
    private val layoutToAttachAds: ViewGroup,
    private val layoutContainAds: ViewGroup,
    private val viewAdsInflateFromXml: View
) : Runnable {
    override fun run() {
        // Four adjacent String parameters share a type, so a reordering here would still compile.
        baseAdsAction0(
            isTimeOut,
            isNative1Show,
            isNative2Show,
            isNative3Show,
            fragment,
            configName,
            spaceName1,
            spaceName2,
            spaceName3,
            adChoice,
            layoutToAttachAds,
            layoutContainAds,
            viewAdsInflateFromXml
        )
    }
}
