/*
 * Waits a fixed time, then asks the ad manager to load and show an ad for spaceName. The callback
 * it supplies is an InterstitialShowRunnable built from the stored values.
 */
package app.ads4

import adaccess.getAdManager
import android.os.CountDownTimer
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import kotlin.jvm.internal.Ref
import pion.datlt.libads.utils.StateLoadAd

/**
 * The interval equals the total duration and onTick does nothing, so the timer serves only as a
 * one-shot delay of millis.
 */
class InterstitialCountdownTimer(
    millis: Long,
    val spaceName: String,
    val containerId: Int?,
    val fragment: Fragment,
    val timeoutMillis: Long,
    val adConfigName: String,
    val onFinished: () -> Unit,
    val resultState: Ref.ObjectRef<StateLoadAd>,
    val listener: InterstitialShowCallback,
    val lifecycleObserver: LifecycleObserver,
    val preloadEnabled: Boolean,
    val onDismiss: () -> Unit
) : CountDownTimer(millis, millis) {

    override fun onTick(millisUntilFinished: Long) = Unit

    /**
     * fragment.lifecycle is read when the timer ends, not at construction. It is handed to
     * loadAndShowAd together with containerId and timeoutMillis.
     */
    override fun onFinish() {
        getAdManager().loadAndShowAd(
            spaceName,
            containerId = containerId,
            lifecycle = fragment.lifecycle,
            timeout = timeoutMillis,
            adCallback = InterstitialShowRunnable(
                adConfigName,
                spaceName,
                onFinished,
                resultState,
                listener,
                fragment,
                lifecycleObserver,
                preloadEnabled,
                onDismiss
            )
        )
    }
}
