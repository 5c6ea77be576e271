/*
 * Wraps one call to runInterstitialStep1 so it can be passed wherever a Runnable is accepted. The
 * Ref boxes are held by reference, so writes through them reach every holder of the same box.
 */
package pion.datlt.libads.utils.adsuntils

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref

/** Runnable chuyển các giá trị đã bắt sang runInterstitialStep1. */
class InterstitialRunnable1(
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
        // Each run forwards all thirteen stored values in declaration order, so running it again
        // reuses the same boxes, whose contents may have changed in between.
        runInterstitialStep1(isShowing, adHolder, fragment, adUnitId, placement, delayMillis, count, onAdClosed, onAdFailed, timerRef, tag, loaderRef, screen)
    }
}
