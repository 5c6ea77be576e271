/*
 * Shows the splash screen: it loads the splash image, runs a 15 s loading bar, blocks the back
 * button, then calls startSplash once it may move on. With a network connection it first
 * initialises IAPConnector and waits for its state to report purchased or unpurchased; without one
 * it waits a fixed 4 s instead. startSplash preloads the language-screen native ads unless
 * MMKVUtils says the language was just changed in settings, then hands a SplashNavigateAction to
 * showInterAndSplash.
 */
package pion.tech.magnifier2.framework.presentation.splash

import android.animation.ValueAnimator
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.example.libiap.IAPConnector
import com.example.libiap.utils.StateCheckIap
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.presentation.common.safePreloadAds
import pion.tech.magnifier2.framework.presentation.common.showInterAndSplash
import pion.tech.magnifier2.util.MMKVUtils
import pion.tech.magnifier2.util.isNetworkConnected

class SplashFragment(glide: RequestManager) : Hilt_SplashFragment() {

    override fun initView(view: View) {
        context?.let {
            // Only runs while a context exists, so a detached fragment skips the image load
            // instead of failing.
            Glide.with(it).load(R.drawable.img_splash).into(binding.iconApp)
        }

        // Runs the loading bar for the whole splash duration
        val loadingView = binding.loadingView
        val onSuccess: () -> Unit = {}
        // Cancelling any earlier animator first keeps two animators from driving the same loading
        // view.
        loadingView.animator?.cancel()
        loadingView.animator = ValueAnimator.ofFloat(1.0f)
        loadingView.animator?.addUpdateListener(LoadingUpdateListener(loadingView, 0))
        loadingView.animator?.addListener(LoadingEndListener(onSuccess))
        // 15 s is far longer than the 4 s offline delay, so the bar is normally still running when
        // startSplash is called.
        loadingView.animator?.duration = 15000L
        loadingView.animator?.start()

        // An always-enabled empty callback, scoped to this fragment, swallows back presses for as
        // long as the splash is shown.
        activity?.onBackPressedDispatcher?.addCallback(this, true) {
        }
        context?.let {
            if (it.isNetworkConnected()) {
                activity?.application?.let { application ->
                    IAPConnector.init(application, "iap_id.json")
                }
                viewLifecycleOwner.lifecycleScope.launch {
                    // Collection stops when the view drops below STARTED and begins again each
                    // time it returns, so a known state can call startSplash again.
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        IAPConnector.state.collect { state ->
                            when (state) {
                                // Both resolved outcomes lead to the same startSplash call; any
                                // other state is ignored and the splash keeps waiting.
                                StateCheckIap.PURCHASED -> {
                                    startSplash(this@SplashFragment)
                                }

                                StateCheckIap.UNPURCHASED -> {
                                    startSplash(this@SplashFragment)
                                }

                                else -> {}
                            }
                        }
                    }
                }
            } else {
                // Offline, IAP is never initialised and the splash continues after a fixed 4 s
                // delay, dropped with the view.
                viewLifecycleOwner.lifecycleScope.launch { delay(4000); startSplash(this@SplashFragment) }
            }
        }
    }

    override fun initListeners(view: View) {

    }

    companion object {
        const val STATE_IDLE = 0

        @JvmStatic
        fun startSplash(fragment: SplashFragment) {
            //sau khi quay lai tu setting
            val isFromSetting = MMKVUtils.isJustChangeLanguageFromSetting
            // This step is skipped on a return from settings after a language change.
            if (!isFromSetting) {
                safePreloadAds("Language1.1", "language1_native")

                safePreloadAds("Language1.1", "language2_native")

                safePreloadAds("Language1.1", "language3_native")

                safePreloadAds("Language1.2", "language4_native")
                safePreloadAds("Language1.2", "language5_native")
                safePreloadAds("Language1.2", "language6_native")

                safePreloadAds("language2.1", "language2.1_native")

                safePreloadAds("language2.2", "language2.2_native")
            }
            val navOrBack = SplashNavigateAction(fragment, 0)
            fragment.showInterAndSplash(
                "Splash", "Splash1_inter", "Splash2_inter", "Splash3_openad",
                navOrBack = navOrBack
            )
        }
    }
}
