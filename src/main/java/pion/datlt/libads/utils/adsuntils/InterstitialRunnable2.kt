/*
 * Wraps one call to runInterstitialStep2 as a Runnable, using the same thirteen fields as
 * InterstitialRunnable1. The Ref boxes are held by reference, so both runnables can share state
 * when built from the same boxes.
 */
package pion.datlt.libads.utils.adsuntils

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref

/** Runnable chuyển các giá trị đã bắt sang runInterstitialStep2. */
class InterstitialRunnable2(
    val isShowing: Ref.BooleanRef,
    val adHolder: Ref.ObjectRef<Any?>,
    val fragment: Fragment,
    val adUnitId: String,
    val placement: String,
    val delayMillis: Long,
    val count: Int?,
    val onAdClosed: () -> Unit,
    val onAdFailed: () -> Unit,
    val timerRef: Ref.ObjectRef<Any?>,
    val tag: String,
    val loaderRef: Ref.ObjectRef<Any?>,
    val screen: String
) : Runnable {
    override fun run() {
        // Arguments go in declaration order, so a reordered constructor or step signature would
        // silently swap same-typed values such as adUnitId and placement.
        runInterstitialStep2(isShowing, adHolder, fragment, adUnitId, placement, delayMillis, count, onAdClosed, onAdFailed, timerRef, tag, loaderRef, screen)
    }
}
