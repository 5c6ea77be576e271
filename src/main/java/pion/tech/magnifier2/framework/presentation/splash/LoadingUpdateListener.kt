/*
 * Ties the splash's animator to LoadingView: on every frame the animator's current value becomes
 * the view's progress, and the progress setter redraws the bar.
 */
package pion.tech.magnifier2.framework.presentation.splash

import android.animation.ValueAnimator

/**
 * Each animation frame moves the loading bar to the animated value (0 to 1). The splash passes
 * kind 0, the only kind there is, so the kind is not kept.
 */
class LoadingUpdateListener(private val loadingView: LoadingView, @Suppress("UNUSED_PARAMETER") kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast needs a float animator; with an int or object animator this line would throw.
        loadingView.progress = animation.animatedValue as Float
    }
}
