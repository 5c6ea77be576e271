/*
 * Turns a plain callback into an animator listener, so the splash can act once its loading
 * animation stops.
 */
package pion.tech.magnifier2.framework.presentation.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Runs onSuccess when the loading bar's animation ends (a cancel ends it too). */
class LoadingEndListener(private val onSuccess: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        onSuccess()
    }
}
