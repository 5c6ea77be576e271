package pion.tech.magnifier2.framework.presentation.splash

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ads.AdConfigChecker
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.example.libiap.IapManager
import com.example.libiap.utils.StateCheckIap
import common.AppNavigator
import app.ui.binding.FragmentSplashBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import pion.datlt.libads.utils.StateLoadAd
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.presentation.listscanned.HiltFragmentBase
import pion.tech.magnifier2.util.isNetworkConnected
import app.ads4.SplashLoadCallback
import splashads.SplashTimeoutRunnable

class SplashFragment(glide: RequestManager) :
    HiltFragmentBase<FragmentSplashBinding>(FragmentSplashBinding::inflate) {

    override fun initView(view: View) {
        context?.let {
            Glide.with(it).load(R.drawable.img_splash).into(binding.imageView)
        }

        // Runs the loading bar for the whole splash duration
        val loadingView = binding.loadingView
        // The end listener gets a no-op, so the bar finishing does not navigate by itself.
        val onSuccess: () -> Unit = {}
        loadingView.animator?.cancel()
        // With a single value, the animator runs from 0 to 1.
        loadingView.animator = ValueAnimator.ofFloat(1.0f)
        loadingView.animator?.addUpdateListener(LoadingUpdateListener(loadingView, 0))
        loadingView.animator?.addListener(LoadingEndListener(onSuccess))
        // 15 s matches the ad timeout posted below, so the bar fills over the longest possible
        // wait.
        loadingView.animator?.duration = 15000L
        loadingView.animator?.start()

        // An enabled callback with an empty body swallows back presses while the splash shows. It
        // is tied to this fragment's lifecycle.
        activity?.onBackPressedDispatcher?.addCallback(this, true) {
        }
        context?.let {
            if (isNetworkConnected(it)) {
                activity?.application?.let { application ->
                    IapManager.init(application, "iap_id.json")
                }
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // Both settled purchase states continue the same way. Other states are
                        // ignored until one of those arrives.
                        IapManager.state.collect { state ->
                            when (state) {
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
                // delay.
                Handler().postDelayed({ startSplash(this) }, 4000)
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
            val sharedPreferences = AppNavigator.sharedPreferences
            val isFromSetting =
                sharedPreferences.getBoolean("isJustChangeLanguageFromSetting", false)
            // Language native ads are preloaded only when the settings flag is false.
            if (!isFromSetting) {
                AdConfigChecker.loadAd(fragment, "Language1.1", "language1_native")

                AdConfigChecker.loadAd(fragment, "Language1.1", "language2_native")

                AdConfigChecker.loadAd(fragment, "Language1.1", "language3_native")

                AdConfigChecker.loadAd(fragment, "Language1.2", "language4_native")
                AdConfigChecker.loadAd(fragment, "Language1.2", "language5_native")
                AdConfigChecker.loadAd(fragment, "Language1.2", "language6_native")

                AdConfigChecker.loadAd(fragment, "language2.1", "language2.1_native")

                AdConfigChecker.loadAd(fragment, "language2.2", "language2.2_native")
            }
            val navOrBack = SplashNavigateAction(fragment, 0)
            // With Splash ads disabled there is no timeout or ad load, and navigation happens
            // immediately.
            if (AdConfigChecker.isAdEnabled(fragment.context, "Splash")) {
                // Ref holders let the three load callbacks and the timeout runnable share and
                // update the same load states.
                val stateInter1 = Ref.ObjectRef<StateLoadAd>()
                stateInter1.element = StateLoadAd.LOADING

                val stateInter2 = Ref.ObjectRef<StateLoadAd>()
                stateInter2.element = StateLoadAd.LOADING

                val stateOpenAd = Ref.ObjectRef<StateLoadAd>()
                stateOpenAd.element = StateLoadAd.LOADING

                val isAdLoaded = Ref.BooleanRef()
                val timeoutRunnable = SplashTimeoutRunnable(
                    isAdLoaded, stateInter1, fragment, navOrBack, stateInter2, stateOpenAd
                )

                // The main looper makes the timeout run on the UI thread. The handler and runnable
                // are also handed to every load callback.
                val timeoutHandler = Handler(Looper.getMainLooper())
                timeoutHandler.postDelayed(timeoutRunnable, 15000L)

                AdConfigChecker.loadAd(
                    fragment, "Splash", "Splash1_inter",
                    callback = SplashLoadCallback(
                        stateInter1, isAdLoaded, timeoutHandler, timeoutRunnable,
                        fragment, navOrBack, stateInter2, stateOpenAd
                    )
                )
                AdConfigChecker.loadAd(
                    fragment, "Splash", "Splash2_inter",
                    callback = SplashLoadCallback(
                        stateInter2, isAdLoaded, stateInter1, timeoutHandler, timeoutRunnable,
                        fragment, navOrBack, stateOpenAd, 1
                    )
                )
                AdConfigChecker.loadAd(
                    fragment, "Splash", "Splash3_openad",
                    callback = SplashLoadCallback(
                        stateOpenAd, isAdLoaded, stateInter1, timeoutHandler, timeoutRunnable,
                        fragment, navOrBack, stateInter2, 2
                    )
                )
            } else {
                navOrBack.invoke()
            }
        }
    }
}
