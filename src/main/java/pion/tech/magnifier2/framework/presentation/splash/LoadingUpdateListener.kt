package pion.tech.magnifier2.framework.presentation.splash

import android.animation.ValueAnimator

/** Kind 0, the splash's: each animation frame moves the loading bar to the animated value (0 to 1). */
class LoadingUpdateListener(private val loadingView: LoadingView, private val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        loadingView.progress = animation.animatedValue as Float
    }
}
