/*
 * Decides whether ads may be shown and drives the AdsController ad library to preload and show
 * interstitial, open, native and banner ads from a Fragment. Every show function first calls
 * checkConditionShowAds, which checks network state, premium flags, a remote on/off switch per
 * config name and, for a fixed list of names, a minimum gap since the last interstitial. The
 * three-unit functions preload all units at once and keep their load state in local flags that the
 * callbacks and a main-thread timeout Runnable share. The first unit that may be shown under a 1 →
 * 2 → 3 priority is shown through showLoadedInter, showLoadedSplash or showLoadedNative.
 * Interstitial flows always end in the caller's navOrBack, either after the ad or in its place,
 * while view flows hide their containers when ads are not allowed. The global flags interIsShowing
 * and isOtherOpenAdsIsShowing are raised before a full-screen ad and cleared 2000 ms after it
 * closes.
 */
package pion.tech.magnifier2.framework.presentation.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import pion.datlt.libads.AdsController
import pion.datlt.libads.callback.AdCallback
import pion.datlt.libads.callback.PreloadCallback
import pion.datlt.libads.utils.AdsConstant
import pion.datlt.libads.utils.DialogLoadAdsUtils
import pion.datlt.libads.utils.StateLoadAd
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.util.Constant
import pion.tech.magnifier2.util.MMKVUtils
import pion.tech.magnifier2.util.gone
import pion.tech.magnifier2.util.isNetworkConnected

/**
 * Gate used by every show function in this file before it requests or shows anything. A null
 * context gives false at once. Otherwise all of these must hold: a network connection, none of the
 * three premium flags set, the remote switch on for this config name, and the interstitial gap
 * checked by isOverTimeDelay.
 */
fun checkConditionShowAds(context: Context?, spaceNameConfig: String): Boolean {
    return if (context == null) {
        false
    } else {
        // The config map is keyed by the config name, not by the ad unit name, and a name with no
        // entry yields null.
        val ads = AdsConstant.listConfigAds[spaceNameConfig]
        // A missing entry counts as switched on, so an unknown config name does not block ads on
        // its own.
        val isEnableAds = ads?.isOn ?: true
        // The && chain stops at the first false term, so isOverTimeDelay runs only when every
        // earlier condition passed.
        context.isNetworkConnected() && !Constant.isPremium && !AdsConstant.isPremium && !MMKVUtils.isPremium && isEnableAds && isOverTimeDelay(spaceNameConfig)
    }
}

/**
 * Enforces a minimum gap between interstitials, but only for the listed config names; every other
 * name returns true at once. The gap is timeDelayShowInter seconds from the config, or 10 when
 * there is no entry. Example with the default: the last interstitial was stamped at 100000 ms. At
 * 109000, 9000 > 10000 is false; at 110001 it is true. The comparison is strict, so a gap of
 * exactly 10000 ms is still too soon.
 */
fun isOverTimeDelay(spaceNameConfig: String): Boolean {
    // This list must match the one in setLastTimeShowInter. The timestamp is one shared value for
    // all listed names, so an interstitial stamped under any of them also delays every other
    // listed name.
    if (spaceNameConfig in listOf("Home_1ID", "chooseversion", "bigfont_apply-reset", "Result-back-save", "Camera_Scan", "bigfont-onboarding-ok", "edittext-onboarding-ok", "mag-onboarding-ok", "textscan-onboarding-ok")) {
        val ads = AdsConstant.listConfigAds[spaceNameConfig]
        // Multiplying by 1000 turns the configured seconds into milliseconds, so they can be
        // compared with the elapsed wall-clock time.
        return System.currentTimeMillis() - MainActivity.lastTimeShowAdsInter > (ads?.timeDelayShowInter ?: 10) * 1000
    }
    return true
}

/**
 * Requests an ad unit unless it is already loaded, and reports the outcome through the optional
 * callback. The remote on/off switch is read by config name and the load state by ad unit name. It
 * does not check network or premium state itself; callers here reach it only after
 * checkConditionShowAds has passed.
 */
fun safePreloadAds(
    spaceNameConfig: String,
    spaceNameAds: String,
    adChoice: Int? = null,
    preloadCallback: PreloadCallback? = null
) {
    val ads = AdsConstant.listConfigAds[spaceNameConfig]
    val isEnableAds = ads?.isOn ?: true
    // When the unit is already loaded, onLoadDone runs synchronously inside this call, before it
    // returns, and the switched-off case also answers synchronously. The three-unit waterfalls
    // below depend on this: a callback can fire before the next unit has even been requested.
    if (AdsController.getInstance().checkAdsState(spaceNameAds) != StateLoadAd.SUCCESS) {
        if (isEnableAds) {
            // This is the only branch that waits for the library; the callback fires later,
            // whenever the load ends.
            AdsController.getInstance().preload(spaceNameAds, preloadCallback, adChoice)
        } else {
            // A switched-off config is reported as an ordinary failure, so the waterfalls move on
            // to the next unit just as they would after a load error.
            preloadCallback?.onLoadFail("remote off")
        }
    } else {
        // An already loaded unit gets onLoadDone without a new request, so calling this again for
        // a loaded unit does not reload it.
        preloadCallback?.onLoadDone()
    }
}

/**
 * Stamps the shared interstitial timestamp that isOverTimeDelay reads, but only for the listed
 * config names; other names leave it untouched.
 */
fun setLastTimeShowInter(spaceNameConfig: String) {
    if (spaceNameConfig in listOf("Home_1ID", "chooseversion", "bigfont_apply-reset", "Result-back-save", "Camera_Scan", "bigfont-onboarding-ok", "edittext-onboarding-ok", "mag-onboarding-ok", "textscan-onboarding-ok")) {
        MainActivity.lastTimeShowAdsInter = System.currentTimeMillis()
    }
}

/**
 * Shows one interstitial out of three units in strict priority 1 → 2 → 3, or navigates when none
 * can be shown. All three units are preloaded at once. Unit 1 is shown as soon as it loads, unit 2
 * only after unit 1 has failed, and unit 3 only after both have failed. A main-thread timeout
 * (15000 ms by default) ends the wait and picks the best unit already loaded. Each decision ends
 * either in showLoadedInter, which calls navOrBack after the ad closes or fails, or in a direct
 * navOrBack.
 */
fun Fragment.show3InterSplash(
    spaceNameConfig: String,
    spaceNameInter1: String,
    spaceNameInter2: String,
    spaceNameInter3: String,
    destinationToShowAds: Int? = null,
    timeOut: Long = 15000,
    onAdsClose: (() -> Unit)? = null,
    navOrBack: () -> Unit
) {
    if (checkConditionShowAds(context, spaceNameConfig)) {

        // Load outcome of each unit. These are locals captured by the callbacks and the timeout
        // Runnable, so every call of this function has its own set; both flags of a unit stay
        // false until its result arrives.
        var isInter1LoadDone = false
        var isInter2LoadDone = false
        var isInter3LoadDone = false
        var isInter1LoadFailed = false
        var isInter2LoadFailed = false
        var isInter3LoadFailed = false

        // Set when a callback shows a unit before the timeout, and read by the timeout branch so
        // that the same unit is not shown a second time.
        var isInter1Show = false
        var isInter2Show = false
        var isInter3Show = false
        // Once this is true, late load callbacks only record their outcome and no longer show or
        // navigate, because the timeout Runnable has taken over.
        var isTimeOut = false

        //timeout
        val timeOutRunnable = Runnable {
            // Set first, so any callback that arrives after this point is ignored. The
            // highest-priority loaded unit is then shown. Example: unit 1 is still loading at
            // 15000 ms and unit 2 loaded at 3000 ms but was held back because unit 1 had not
            // failed, so unit 2 is shown now.
            isTimeOut = true
            if (!isInter1Show && isInter1LoadDone) {
                showLoadedInter(
                    spaceNameConfig,
                    spaceNameInter1,
                    destinationToShowAds = destinationToShowAds,
                    onAdsClose = onAdsClose,
                    navOrBack = navOrBack
                )
            } else if (!isInter2Show && isInter2LoadDone) {
                showLoadedInter(
                    spaceNameConfig,
                    spaceNameInter2,
                    destinationToShowAds = destinationToShowAds,
                    onAdsClose = onAdsClose,
                    navOrBack = navOrBack
                )
            } else if (!isInter3Show && isInter3LoadDone) {
                showLoadedInter(
                    spaceNameConfig,
                    spaceNameInter3,
                    destinationToShowAds = destinationToShowAds,
                    onAdsClose = onAdsClose,
                    navOrBack = navOrBack
                )
            } else {
                // Reached when no unit had loaded by the deadline; the screen moves on without an
                // ad.
                navOrBack()
            }
        }
        // The timeout is posted on the main looper. Every branch below that shows or navigates
        // removes it first, which stops the timeout from also showing or navigating.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(timeOutRunnable, timeOut)
        // Unit 1 does not check the others, because with top priority it is shown the moment it
        // loads. If it was already loaded, this happens inside this call, before units 2 and 3 are
        // requested. Their later successes are then ignored, because unit 1 never reports a
        // failure.
        safePreloadAds(
            spaceNameConfig,
            spaceNameInter1,
            preloadCallback = object : PreloadCallback {
                override fun onLoadDone() {
                    isInter1LoadDone = true
                    if (!isTimeOut) {
                        handler.removeCallbacks(timeOutRunnable)
                        isInter1Show = true
                        showLoadedInter(
                            spaceNameConfig,
                            spaceNameInter1,
                            destinationToShowAds = destinationToShowAds,
                            onAdsClose = onAdsClose,
                            navOrBack = navOrBack
                        )
                    }
                }

                // Unit 1 failed, so the decision rests on the others' state at this moment. Unit 2
                // is shown if it has loaded; otherwise unit 3 is shown if it has loaded and unit 2
                // has already failed; otherwise the screen navigates if both have failed. Example:
                // unit 2 still pending and unit 3 loaded → nothing happens yet, because unit 2
                // still outranks unit 3 and its own callback will decide.
                override fun onLoadFail(error: String) {
                    isInter1LoadFailed = true
                    if (!isTimeOut) {
                        if (isInter2LoadDone) {
                            handler.removeCallbacks(timeOutRunnable)
                            isInter2Show = true
                            showLoadedInter(
                                spaceNameConfig,
                                spaceNameInter2,
                                destinationToShowAds = destinationToShowAds,
                                onAdsClose = onAdsClose,
                                navOrBack = navOrBack
                            )
                        } else if (isInter3LoadDone && isInter2LoadFailed) {
                            handler.removeCallbacks(timeOutRunnable)
                            isInter3Show = true
                            showLoadedInter(
                                spaceNameConfig,
                                spaceNameInter3,
                                destinationToShowAds = destinationToShowAds,
                                onAdsClose = onAdsClose,
                                navOrBack = navOrBack
                            )
                        } else if (isInter2LoadFailed && isInter3LoadFailed) {
                            handler.removeCallbacks(timeOutRunnable)
                            navOrBack.invoke()
                        }
                    }
                }
            }
        )

        safePreloadAds(
            spaceNameConfig,
            spaceNameInter2,
            preloadCallback = object : PreloadCallback {
                // Unit 2 is shown on success only if unit 1 has already failed. Otherwise it stays
                // loaded, and unit 1's failure callback or the timeout may pick it later.
                override fun onLoadDone() {
                    isInter2LoadDone = true
                    if (!isTimeOut && isInter1LoadFailed) {
                        handler.removeCallbacks(timeOutRunnable)
                        isInter2Show = true
                        showLoadedInter(
                            spaceNameConfig,
                            spaceNameInter2,
                            destinationToShowAds = destinationToShowAds,
                            onAdsClose = onAdsClose,
                            navOrBack = navOrBack
                        )
                    }
                }

                // A unit 2 failure acts only after unit 1 has failed: unit 3 is shown if it has
                // loaded, or the screen navigates if unit 3 failed too. While unit 3 is still
                // pending, unit 3's own callback decides.
                override fun onLoadFail(error: String) {
                    isInter2LoadFailed = true
                    if (!isTimeOut && isInter1LoadFailed && isInter3LoadDone) {
                        handler.removeCallbacks(timeOutRunnable)
                        isInter3Show = true
                        showLoadedInter(
                            spaceNameConfig,
                            spaceNameInter3,
                            destinationToShowAds = destinationToShowAds,
                            onAdsClose = onAdsClose,
                            navOrBack = navOrBack
                        )
                    } else if (!isTimeOut && isInter1LoadFailed && isInter3LoadFailed) {
                        handler.removeCallbacks(timeOutRunnable)
                        navOrBack.invoke()
                    }
                }
            }
        )

        safePreloadAds(
            spaceNameConfig,
            spaceNameInter3,
            preloadCallback = object : PreloadCallback {
                // Lowest priority: shown only when both higher units have already failed.
                override fun onLoadDone() {
                    isInter3LoadDone = true
                    if (!isTimeOut && isInter1LoadFailed && isInter2LoadFailed) {
                        handler.removeCallbacks(timeOutRunnable)
                        isInter3Show = true
                        showLoadedInter(
                            spaceNameConfig,
                            spaceNameInter3,
                            destinationToShowAds = destinationToShowAds,
                            onAdsClose = onAdsClose,
                            navOrBack = navOrBack
                        )
                    }
                }

                // The last of the three failures navigates without an ad. Any of the three failure
                // callbacks can be the one that does this, depending on which result arrives last.
                override fun onLoadFail(error: String) {
                    isInter3LoadFailed = true
                    if (!isTimeOut && isInter1LoadFailed && isInter2LoadFailed) {
                        handler.removeCallbacks(timeOutRunnable)
                        navOrBack.invoke()
                    }
                }
            }
        )
    } else {
        // Ads are not allowed, so the screen navigates at once; nothing is preloaded and no
        // timeout is posted.
        navOrBack.invoke()
    }
}

/**
 * Show 3 interstitial theo thứ tự ưu tiên 1 -> 2 -> 3 nếu load done thì show. Show loading khi chưa load được.
 *
 */
fun Fragment.show3LoadedInter(
    spaceNameConfig: String,
    spaceNameInter1: String,
    spaceNameInter2: String,
    spaceNameInter3: String,
    destinationToShowAds: Int? = null,
    isShowLoadingView: Boolean = false,
    timeShowLoadingView: Long = 500,
    isScreenType: Boolean = true,
    timeOut: Long = 7000,
    onAdsClose: (() -> Unit)? = null,
    navOrBack: () -> Unit
) {
    // Same priority rules as show3InterSplash. Differences: a loading dialog can cover the wait,
    // and preloading only starts after timeShowLoadingView. The timeout is posted before that
    // delay, so the delay counts against it. With the defaults 500 and 7000, the ads have about
    // 6500 ms to load.
    if (checkConditionShowAds(context, spaceNameConfig)) {
        // Per-call load state shared by the timeout Runnable and by the preload callbacks created
        // inside the timer below; the flags mean the same as in show3InterSplash.
        var isInter1LoadDone = false
        var isInter2LoadDone = false
        var isInter3LoadDone = false
        var isInter1LoadFailed = false
        var isInter2LoadFailed = false
        var isInter3LoadFailed = false
        var isInter1Show = false
        var isInter2Show = false
        var isInter3Show = false
        // Once the timeout sets this, late callbacks still record their results but no longer
        // show, hide the dialog or navigate.
        var isTimeOut = false


        //timeout
        val timeOutRunnable = Runnable {
            // Picks the highest-priority unit that has loaded and not been shown. showLoadedInter
            // is called with its own loading view turned off, so it opens no second dialog.
            isTimeOut = true
            if (isInter1LoadDone && !isInter1Show) {
                showLoadedInter(
                    spaceNameConfig,
                    spaceNameInter1,
                    destinationToShowAds = destinationToShowAds,
                    isScreenType = isScreenType,
                    onAdsClose = onAdsClose,
                    navOrBack = navOrBack
                )
            } else if (isInter2LoadDone && !isInter2Show) {
                showLoadedInter(
                    spaceNameConfig,
                    spaceNameInter2,
                    destinationToShowAds = destinationToShowAds,
                    isScreenType = isScreenType,
                    onAdsClose = onAdsClose,
                    navOrBack = navOrBack
                )
            } else if (isInter3LoadDone && !isInter3Show) {
                showLoadedInter(
                    spaceNameConfig,
                    spaceNameInter3,
                    destinationToShowAds = destinationToShowAds,
                    isScreenType = isScreenType,
                    onAdsClose = onAdsClose,
                    navOrBack = navOrBack
                )
            } else {
                // The dialog exists only when isShowLoadingView is true, so this hide is guarded.
                // The failure paths below call hideDialogLoadingAds without that check and with
                // the library's default argument instead of 0.
                if (isShowLoadingView) {
                    DialogLoadAdsUtils.getInstance().hideDialogLoadingAds(0)
                }
                navOrBack.invoke()
            }
        }
        val handler = Handler(Looper.getMainLooper())
        // removeCallbacks on this handler is the only way the preload callbacks cancel the
        // deadline.
        handler.postDelayed(timeOutRunnable, timeOut)

        // The countdown interval equals the total time, so onTick does no useful work and onFinish
        // is the only hook, where all three units are requested. Example: timeShowLoadingView 500
        // → requests start about 500 ms after the dialog appears.
        val countDownTimer = object : CountDownTimer(timeShowLoadingView, timeShowLoadingView) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // The same three-unit preload as in show3InterSplash. Each unit's callbacks keep
                // the 1 → 2 → 3 priority and pass isScreenType on to showLoadedInter.
                safePreloadAds(
                    spaceNameConfig,
                    spaceNameInter1,
                    preloadCallback = object : PreloadCallback {
                        override fun onLoadDone() {
                            isInter1LoadDone = true
                            if (!isTimeOut) {
                                handler.removeCallbacks(timeOutRunnable)
                                isInter1Show = true
                                showLoadedInter(
                                    spaceNameConfig,
                                    spaceNameInter1,
                                    destinationToShowAds = destinationToShowAds,
                                    isScreenType = isScreenType,
                                    onAdsClose = onAdsClose,
                                    navOrBack = navOrBack
                                )
                            }
                        }

                        override fun onLoadFail(error: String) {
                            isInter1LoadFailed = true
                            if (!isTimeOut) {
                                if (isInter2LoadDone) {
                                    handler.removeCallbacks(timeOutRunnable)
                                    isInter2Show = true
                                    showLoadedInter(
                                        spaceNameConfig,
                                        spaceNameInter2,
                                        destinationToShowAds = destinationToShowAds,
                                        isScreenType = isScreenType,
                                        onAdsClose = onAdsClose,
                                        navOrBack = navOrBack
                                    )
                                } else if (isInter3LoadDone && isInter2LoadFailed) {
                                    handler.removeCallbacks(timeOutRunnable)
                                    isInter3Show = true
                                    showLoadedInter(
                                        spaceNameConfig,
                                        spaceNameInter3,
                                        destinationToShowAds = destinationToShowAds,
                                        isScreenType = isScreenType,
                                        onAdsClose = onAdsClose,
                                        navOrBack = navOrBack
                                    )
                                } else if (isInter2LoadFailed && isInter3LoadFailed) {
                                    handler.removeCallbacks(timeOutRunnable)
                                    // All three units have failed, so the dialog is closed before
                                    // navigating, because no ad will replace it.
                                    DialogLoadAdsUtils.getInstance().hideDialogLoadingAds()
                                    navOrBack.invoke()
                                }
                            }
                        }
                    }
                )

                safePreloadAds(
                    spaceNameConfig,
                    spaceNameInter2,
                    preloadCallback = object : PreloadCallback {
                        override fun onLoadDone() {
                            isInter2LoadDone = true
                            if (!isTimeOut && isInter1LoadFailed) {
                                handler.removeCallbacks(timeOutRunnable)
                                isInter2Show = true
                                showLoadedInter(
                                    spaceNameConfig,
                                    spaceNameInter2,
                                    destinationToShowAds = destinationToShowAds,
                                    isScreenType = isScreenType,
                                    onAdsClose = onAdsClose,
                                    navOrBack = navOrBack
                                )
                            }
                        }

                        override fun onLoadFail(error: String) {
                            isInter2LoadFailed = true
                            if (!isTimeOut && isInter1LoadFailed && isInter3LoadDone) {
                                handler.removeCallbacks(timeOutRunnable)
                                isInter3Show = true
                                showLoadedInter(
                                    spaceNameConfig,
                                    spaceNameInter3,
                                    destinationToShowAds = destinationToShowAds,
                                    isScreenType = isScreenType,
                                    onAdsClose = onAdsClose,
                                    navOrBack = navOrBack
                                )
                            } else if (!isTimeOut && isInter1LoadFailed && isInter3LoadFailed) {
                                handler.removeCallbacks(timeOutRunnable)
                                // All three have failed and this is the last result to arrive, so
                                // the dialog is closed and the screen navigates.
                                DialogLoadAdsUtils.getInstance().hideDialogLoadingAds()
                                navOrBack.invoke()
                            }
                        }
                    }
                )

                safePreloadAds(
                    spaceNameConfig,
                    spaceNameInter3,
                    preloadCallback = object : PreloadCallback {
                        override fun onLoadDone() {
                            isInter3LoadDone = true
                            if (!isTimeOut && isInter1LoadFailed && isInter2LoadFailed) {
                                handler.removeCallbacks(timeOutRunnable)
                                isInter3Show = true
                                showLoadedInter(
                                    spaceNameConfig,
                                    spaceNameInter3,
                                    destinationToShowAds = destinationToShowAds,
                                    isScreenType = isScreenType,
                                    onAdsClose = onAdsClose,
                                    navOrBack = navOrBack
                                )
                            }
                        }

                        override fun onLoadFail(error: String) {
                            isInter3LoadFailed = true
                            if (!isTimeOut && isInter1LoadFailed && isInter2LoadFailed) {
                                handler.removeCallbacks(timeOutRunnable)
                                // The last of three failures closes the dialog and navigates
                                // without an ad.
                                DialogLoadAdsUtils.getInstance().hideDialogLoadingAds()
                                navOrBack.invoke()
                            }
                        }
                    }
                )
            }
        }
        // With a loading view, the dialog appears first and the preloads wait for the countdown.
        // Without one, onFinish is called directly, so the preloads start synchronously and the
        // timer is never started.
        if (isShowLoadingView) {
            DialogLoadAdsUtils.getInstance()
                .showDialogLoadingAds(activity)
            countDownTimer.start()
        } else {
            countDownTimer.onFinish()
        }
    } else {
        // Ads are not allowed, so the screen navigates immediately; no dialog, timer or timeout is
        // created.
        navOrBack.invoke()
    }
}


/**
 * Show 3 native theo thứ tự ưu tiên 1 -> 2 -> 3 nếu load done thì show.
 *
 */
fun Fragment.show3Native(
    spaceNameConfig: String,
    spaceName1: String,
    spaceName2: String,
    spaceName3: String,
    ratioView: String? = null,
    adChoice: Int? = null,
    layoutToAttachAds: ViewGroup,
    layoutContainAds: ViewGroup? = null,
    viewAdsInflateFromXml: View? = null,
    onAdsClick: (() -> Unit)? = null
) {
    // Fills one native slot from up to three units, with no timeout and no navigation.
    // show3NativeUsePriorityScript falls back to this when its deadline passes.
    if (checkConditionShowAds(context, spaceNameConfig)) {
        // dimensionRatio is a ConstraintLayout constraint such as "16:9", and it is applied only
        // when the container's params are ConstraintLayout.LayoutParams.
        if (ratioView != null) {
            val params = layoutContainAds?.layoutParams as? ConstraintLayout.LayoutParams
            params?.dimensionRatio = ratioView
            layoutContainAds?.layoutParams = params
        }
        // Local flag shared by the three callbacks. Units 2 and 3 are shown only if nothing has
        // been shown yet, so between those two the first to load wins, whatever its priority.
        var isAnyNativeShow = false
        safePreloadAds(
            spaceNameConfig,
            spaceName1,
            adChoice = adChoice,
            preloadCallback = object : PreloadCallback {
                // Unit 1 does not check isAnyNativeShow, so it is shown whenever it loads, even if
                // unit 2 or 3 has already filled the slot.
                override fun onLoadDone() {
                    isAnyNativeShow = true
                    showLoadedNative(
                        spaceNameConfig,
                        spaceName1,
                        adChoice = adChoice,
                        layoutToAttachAds = layoutToAttachAds,
                        layoutContainAds = layoutContainAds,
                        viewAdsInflateFromXml = viewAdsInflateFromXml,
                        onAdsClick = onAdsClick
                    )
                }

                // Failures are not recorded. If every unit fails, the slot keeps whatever it
                // already shows and the containers are not hidden.
                override fun onLoadFail(error: String) {
                    super.onLoadFail(error)
                }
            }
        )

        safePreloadAds(
            spaceNameConfig,
            spaceName2,
            adChoice = adChoice,
            preloadCallback = object : PreloadCallback {
                override fun onLoadDone() {
                    if (!isAnyNativeShow) {
                        isAnyNativeShow = true
                        showLoadedNative(
                            spaceNameConfig,
                            spaceName2,
                            adChoice = adChoice,
                            layoutToAttachAds = layoutToAttachAds,
                            layoutContainAds = layoutContainAds,
                            viewAdsInflateFromXml = viewAdsInflateFromXml,
                            onAdsClick = onAdsClick
                        )
                    }
                }

                override fun onLoadFail(error: String) {
                    super.onLoadFail(error)
                }
            }
        )

        safePreloadAds(
            spaceNameConfig,
            spaceName3,
            adChoice = adChoice,
            preloadCallback = object : PreloadCallback {
                override fun onLoadDone() {
                    if (!isAnyNativeShow) {
                        isAnyNativeShow = true
                        showLoadedNative(
                            spaceNameConfig,
                            spaceName3,
                            adChoice = adChoice,
                            layoutToAttachAds = layoutToAttachAds,
                            layoutContainAds = layoutContainAds,
                            viewAdsInflateFromXml = viewAdsInflateFromXml,
                            onAdsClick = onAdsClick
                        )
                    }
                }

                override fun onLoadFail(error: String) {
                    super.onLoadFail(error)
                }
            }
        )
    } else {
        // Ads are not allowed, so both containers are hidden with gone() rather than left empty.
        layoutToAttachAds.gone()
        layoutContainAds?.gone()
    }
}

/**
 * Show 3 native theo thứ tự ưu tiên 1 -> 2 -> 3 nếu load xong trong thời gian timeout thì show, hết timeout mà chưa show thì chuyển sang show3Native.
 *
 */
fun Fragment.show3NativeUsePriorityScript(
    spaceNameConfig: String,
    spaceName1: String,
    spaceName2: String,
    spaceName3: String,
    timeOut: Long = 4000,
    adChoice: Int? = null,
    ratioView: String? = null,
    layoutToAttachAds: ViewGroup,
    layoutContainAds: ViewGroup? = null,
    viewAdsInflateFromXml: View? = null,
    onAdsClick: (() -> Unit)? = null
) {
    // Fills a native slot in strict priority 1 → 2 → 3 while the timeout runs (4000 ms by
    // default). After the timeout it hands over to show3Native, where units 2 and 3 race and the
    // first to load is shown.
    if (checkConditionShowAds(context, spaceNameConfig)) {
        if (ratioView != null) {
            val params = layoutContainAds?.layoutParams as? ConstraintLayout.LayoutParams
            params?.dimensionRatio = ratioView
            layoutContainAds?.layoutParams = params
        }
        // Per-call state captured by the callbacks and the timeout Runnable, with the same meaning
        // as in the interstitial waterfalls.
        var isNative1LoadDone = false
        var isNative2LoadDone = false
        var isNative3LoadDone = false
        var isNative1LoadFailed = false
        var isNative2LoadFailed = false
        var isNative3LoadFailed = false
        var isNative1Show = false
        var isNative2Show = false
        var isNative3Show = false
        var isTimeOut = false

        //timeout
        val timeOutRunnable = Runnable {
            // No loaded unit is picked here. If nothing has been shown, show3Native requests all
            // three units again, and any unit whose state is SUCCESS by then answers at once
            // through the SUCCESS path of safePreloadAds. ratioView is not passed on; the ratio
            // set above stays on the container.
            isTimeOut = true
            if (!isNative1Show && !isNative2Show && !isNative3Show) {
                show3Native(
                    spaceNameConfig,
                    spaceName1,
                    spaceName2,
                    spaceName3,
                    adChoice = adChoice,
                    layoutToAttachAds = layoutToAttachAds,
                    layoutContainAds = layoutContainAds,
                    viewAdsInflateFromXml = viewAdsInflateFromXml,
                    onAdsClick = onAdsClick
                )
            }
        }
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(timeOutRunnable, timeOut)
        safePreloadAds(
            spaceNameConfig,
            spaceName1,
            adChoice = adChoice,
            preloadCallback = object : PreloadCallback {
                override fun onLoadDone() {
                    isNative1LoadDone = true
                    if (!isTimeOut) {
                        handler.removeCallbacks(timeOutRunnable)
                        isNative1Show = true
                        showLoadedNative(
                            spaceNameConfig,
                            spaceName1,
                            adChoice = adChoice,
                            layoutToAttachAds = layoutToAttachAds,
                            layoutContainAds = layoutContainAds,
                            viewAdsInflateFromXml = viewAdsInflateFromXml,
                            onAdsClick = onAdsClick
                        )
                    }
                }

                // Makes the same decisions as the interstitial version, except that there is no
                // branch for every unit failing. When all three fail, the timeout stays pending
                // and show3Native retries when it fires.
                override fun onLoadFail(error: String) {
                    isNative1LoadFailed = true
                    if (!isTimeOut) {
                        if (isNative2LoadDone) {
                            handler.removeCallbacks(timeOutRunnable)
                            isNative2Show = true
                            showLoadedNative(
                                spaceNameConfig,
                                spaceName2,
                                adChoice = adChoice,
                                layoutToAttachAds = layoutToAttachAds,
                                layoutContainAds = layoutContainAds,
                                viewAdsInflateFromXml = viewAdsInflateFromXml,
                                onAdsClick = onAdsClick
                            )
                        } else if (isNative2LoadFailed && isNative3LoadDone) {
                            handler.removeCallbacks(timeOutRunnable)
                            isNative3Show = true
                            showLoadedNative(
                                spaceNameConfig,
                                spaceName3,
                                adChoice = adChoice,
                                layoutToAttachAds = layoutToAttachAds,
                                layoutContainAds = layoutContainAds,
                                viewAdsInflateFromXml = viewAdsInflateFromXml,
                                onAdsClick = onAdsClick
                            )
                        }
                    }
                }
            }
        )

        safePreloadAds(
            spaceNameConfig,
            spaceName2,
            adChoice = adChoice,
            preloadCallback = object : PreloadCallback {
                override fun onLoadDone() {
                    isNative2LoadDone = true
                    if (!isTimeOut && isNative1LoadFailed) {
                        handler.removeCallbacks(timeOutRunnable)
                        isNative2Show = true
                        showLoadedNative(
                            spaceNameConfig,
                            spaceName2,
                            adChoice = adChoice,
                            layoutToAttachAds = layoutToAttachAds,
                            layoutContainAds = layoutContainAds,
                            viewAdsInflateFromXml = viewAdsInflateFromXml,
                            onAdsClick = onAdsClick
                        )
                    }
                }

                // A unit 2 failure shows unit 3 only after unit 1 has failed and unit 3 has
                // loaded; otherwise the decision waits for the other callbacks or the timeout.
                override fun onLoadFail(error: String) {
                    isNative2LoadFailed = true
                    if (!isTimeOut && isNative1LoadFailed && isNative3LoadDone) {
                        handler.removeCallbacks(timeOutRunnable)
                        isNative3Show = true
                        showLoadedNative(
                            spaceNameConfig,
                            spaceName3,
                            adChoice = adChoice,
                            layoutToAttachAds = layoutToAttachAds,
                            layoutContainAds = layoutContainAds,
                            viewAdsInflateFromXml = viewAdsInflateFromXml,
                            onAdsClick = onAdsClick
                        )
                    }
                }
            }
        )

        safePreloadAds(
            spaceNameConfig,
            spaceName3,
            adChoice = adChoice,
            preloadCallback = object : PreloadCallback {
                override fun onLoadDone() {
                    isNative3LoadDone = true
                    if (!isTimeOut && isNative1LoadFailed && isNative2LoadFailed) {
                        handler.removeCallbacks(timeOutRunnable)
                        isNative3Show = true
                        showLoadedNative(
                            spaceNameConfig,
                            spaceName3,
                            adChoice = adChoice,
                            layoutToAttachAds = layoutToAttachAds,
                            layoutContainAds = layoutContainAds,
                            viewAdsInflateFromXml = viewAdsInflateFromXml,
                            onAdsClick = onAdsClick
                        )
                    }
                }

                // The failure is only recorded; a total failure is left to the timeout.
                override fun onLoadFail(error: String) {
                    isNative3LoadFailed = true
                }
            }
        )
    } else {
        // Ads are not allowed, so both containers are hidden.
        layoutToAttachAds.gone()
        layoutContainAds?.gone()
    }
}

/**
 * Loads and shows one native unit in a single library call, after styling the ad view from the
 * remote config. Unlike showLoadedNative, it uses loadAndShow, passes destinationToShowAds but no
 * lifecycle, and has no click callback for the caller.
 */
fun Fragment.showNative(
    spaceNameConfig: String,
    spaceName: String,
    ratioView: String? = null,
    destinationToShowAds: Int? = null,
    layoutToAttachAds: ViewGroup,
    adChoice: Int? = null,
    layoutContainAds: ViewGroup? = null,
    viewAdsInflateFromXml: View? = null
) {
    if (checkConditionShowAds(context, spaceNameConfig)) {
        val ads = AdsConstant.listConfigAds[spaceNameConfig]
        // Styling needs both a config entry and an ad view from the caller; without either, the
        // view keeps its colours from the XML.
        if (ads != null && viewAdsInflateFromXml != null) {
            // Each runCatching block fails on its own: a missing view, which !! turns into an
            // exception, or a colour string Color.parseColor cannot read skips only that block.
            // Inside a block, the first failure skips the rest; for example, a bad ctaColor also
            // leaves the CTA text colour unset.
            runCatching {
                val ctaTint = ColorStateList.valueOf(Color.parseColor(ads.ctaColor))
                viewAdsInflateFromXml.findViewById<TextView>(R.id.ad_call_to_action)!!.apply {
                    backgroundTintList = ctaTint
                    setTextColor(Color.parseColor(ads.textCTAColor))
                }
            }
            runCatching {
                viewAdsInflateFromXml.findViewById<ConstraintLayout>(R.id.adViewHolder)!!
                    .setBackgroundColor(Color.parseColor(ads.backGroundColor))
            }
            // Headline and body share a block and use the same textContentColor, so if the
            // headline view is missing, the body is not coloured either.
            runCatching {
                viewAdsInflateFromXml.findViewById<TextView>(R.id.ad_headline)!!.apply {
                    setTextColor(Color.parseColor(ads.textContentColor))
                }
                viewAdsInflateFromXml.findViewById<TextView>(R.id.ad_body)!!.apply {
                    setTextColor(Color.parseColor(ads.textContentColor))
                }
            }
        }
        if (ratioView != null) {
            val params = layoutContainAds?.layoutParams as? ConstraintLayout.LayoutParams
            params?.dimensionRatio = ratioView
            layoutContainAds?.layoutParams = params
        }

        // Every callback except onAdClick is empty, so a failure or close leaves the containers as
        // they are.
        AdsController.getInstance().loadAndShow(
            spaceName,
            destinationToShowAds = destinationToShowAds,
            adLayout = layoutToAttachAds,
            adView = viewAdsInflateFromXml,
            adChoicePosition = adChoice,
            adCallback = object : AdCallback {
                override fun onAdClose() {
                }

                override fun onAdClick() {
                    super.onAdClick()
                    // Like every ad click handler in this file, this sets the shared blockOpenAds
                    // flag, and nothing in this file resets it.
                    AdsController.blockOpenAds = true
                }

                override fun onAdFailToLoad(messageError: String?) {
                }

                override fun onAdOff() {
                }

                override fun onAdShow(network: String) {
                }

            }
        )
    } else {
        // Ads are not allowed, so both containers are hidden.
        layoutToAttachAds.gone()
        layoutContainAds?.gone()
    }
}

/**
 * Show Banner luôn nếu load done thì show còn chưa load được thì load rồi show.
 *
 */
fun Fragment.showBanner(
    spaceNameConfig: String,
    spaceName: String,
    ratioView: String? = null,
    destinationToShowAds: Int? = null,
    layoutToAttachAds: ViewGroup,
    layoutContainAds: ViewGroup? = null
) {
    // Loads and shows a banner into layoutToAttachAds and hands the Fragment lifecycle to the
    // library. There is no timeout, and nothing is done when the load fails.
    if(checkConditionShowAds(context, spaceNameConfig)) {
        if (ratioView != null) {
            val params = layoutContainAds?.layoutParams as? ConstraintLayout.LayoutParams
            params?.dimensionRatio = ratioView
            layoutContainAds?.layoutParams = params
        }
        AdsController.getInstance().loadAndShow(
            spaceName,
            destinationToShowAds = destinationToShowAds,
            adLayout = layoutToAttachAds,
            lifecycle = lifecycle,
            adCallback = object : AdCallback {
                override fun onAdOff() {
                }

                override fun onAdShow(network: String) {
                }


                override fun onAdClose() {
                }

                override fun onAdClick() {
                    // A click only sets blockOpenAds; unlike in showBannerCollapsible,
                    // super.onAdClick is not called.
                    AdsController.blockOpenAds = true
                }

                override fun onAdFailToLoad(messageError: String?) {
                }

            }
        )
    } else {
        // Ads are not allowed, so both containers are hidden.
        layoutToAttachAds.gone()
        layoutContainAds?.gone()
    }
}

/**
 * Show Banner Colapsible luôn nếu load done thì show còn chưa load được thì load rồi show.
 *
 */
fun Fragment.showBannerCollapsible(
    spaceNameConfig: String,
    spaceName: String,
    ratioView: String? = null,
    destinationToShowAds: Int? = null,
    layoutToAttachAds: ViewGroup,
    layoutContainAds: ViewGroup? = null
) {
    // Uses the same loadAndShow call and arguments as showBanner; the only difference in this body
    // is the call to super.onAdClick on a click.
    if (checkConditionShowAds(context, spaceNameConfig)) {
        if (ratioView != null) {
            val params = layoutContainAds?.layoutParams as? ConstraintLayout.LayoutParams
            params?.dimensionRatio = ratioView
            layoutContainAds?.layoutParams = params
        }
        AdsController.getInstance().loadAndShow(
            spaceName,
            destinationToShowAds = destinationToShowAds,
            adLayout = layoutToAttachAds,
            lifecycle = lifecycle,
            adCallback = object : AdCallback {
                override fun onAdOff() {
                }

                override fun onAdShow(network: String) {
                }


                override fun onAdClose() {
                }

                override fun onAdClick() {
                    super.onAdClick()
                    AdsController.blockOpenAds = true
                }

                override fun onAdFailToLoad(messageError: String?) {
                }

            }
        )
    } else {
        layoutToAttachAds.gone()
        layoutContainAds?.gone()
    }
}

/**
 * Show InterAds hiển thị loading Ad, load xong sẽ show.
 *
 */
fun Fragment.showInter(
    spaceNameConfig: String,
    spaceName: String,
    destinationToShowAds: Int? = null,
    isScreenType: Boolean = true,
    timeOut: Long = 7000,
    onAdsClose: (() -> Unit)? = null,
    navOrBack: () -> Unit,
) {
    // Unlike showLoadedInter, this loads and shows in one step, with a loading dialog over the
    // wait that timeOut limits. interIsShowing is raised before loading starts, so it already
    // reads true while the dialog is up.
    if (checkConditionShowAds(context, spaceNameConfig)) {
        AdsController.interIsShowing = true
        DialogLoadAdsUtils.getInstance()
            .showDialogLoadingAds(activity, isScreenType)
        AdsController.getInstance().loadAndShow(
            spaceName,
            destinationToShowAds = destinationToShowAds,
            lifecycle = lifecycle,
            timeOut = timeOut,
            adCallback = object : AdCallback {
                override fun onAdClick() {
                    super.onAdClick()
                    AdsController.blockOpenAds = true
                }

                // The load failed, so the dialog is removed with no delay (0), the flag is cleared
                // at once and the caller navigates.
                override fun onAdFailToLoad(messageError: String?) {
                    DialogLoadAdsUtils.getInstance().hideDialogLoadingAds(0)
                    AdsController.interIsShowing = false
                    navOrBack()
                }

                override fun onAdOff() {
                }

                // Navigation happens as soon as the ad appears, so the next screen is already in
                // place beneath it; onAdsClose reports the close later.
                override fun onAdShow(network: String) {
                    DialogLoadAdsUtils.getInstance().hideDialogLoadingAds()
                    navOrBack()
                }

                override fun onAdClose() {
                    // interIsShowing stays true for 2000 ms after the close and then clears, while
                    // onAdsClose runs right away without that delay.
                    Handler(Looper.getMainLooper()).postDelayed({
                        AdsController.interIsShowing = false
                    }, 2000)
                    onAdsClose?.invoke()
                }
            })

    } else {
        // Ads are not allowed, so any loading dialog is hidden at once and the caller navigates;
        // interIsShowing is not changed.
        DialogLoadAdsUtils.getInstance().hideDialogLoadingAds(0)
        navOrBack()
    }
}

/**
 * Show Loaded InterAds hiển thị loading Ad nếu loadDone sẽ show.
 *
 */
fun Fragment.showLoadedInter(
    spaceNameConfig: String,
    spaceName: String,
    isShowLoadingView: Boolean = false,
    timeShowLoadingView: Long = 2000,
    destinationToShowAds: Int? = null,
    isScreenType: Boolean = true,
    timeOut: Long = 7000,
    isPreloadAfterShow: Boolean = false,
    onAdsClose: (() -> Unit)? = null,
    navOrBack: () -> Unit,
) {
    // Shows an interstitial that should already be loaded, optionally after a loading dialog, and
    // navigates only after the ad closes or fails. The interstitial waterfalls above end in this
    // call.
    if (checkConditionShowAds(context, spaceNameConfig)) {
        // Raised before the delay, so the flag already reads true while the loading dialog is up.
        AdsController.interIsShowing = true
        // timeShowLoadingView is the delay before the show request, and the 1000 ms tick is
        // unused. With the default 2000, the ad is requested about 2 s after the dialog appears.
        val countDownTimer = object : CountDownTimer(timeShowLoadingView, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                Log.d("CHECKINTERHOME", "load start: 1")
                AdsController.getInstance().showLoadedAds(
                    spaceName,
                    destinationToShowAds = destinationToShowAds,
                    lifecycle = lifecycle,
                    timeOut = timeOut,
                    adCallback = object : AdCallback {
                        // The library could not show the unit, so the flag is cleared at once and
                        // the screen navigates without an ad.
                        override fun onAdFailToLoad(messageError: String?) {
                            AdsController.interIsShowing = false
                            navOrBack()
                        }

                        override fun onAdOff() {
                        }

                        // Nothing happens when the ad appears; navigation waits for the close.
                        override fun onAdShow(network: String) {
                        }

                        // On close, the flag reset is scheduled 2000 ms later, then the same unit
                        // is optionally requested again so the next call can find it already
                        // loaded, then the screen navigates, and finally onAdsClose is called.
                        override fun onAdClose() {
                            Handler(Looper.getMainLooper()).postDelayed({
                                AdsController.interIsShowing = false
                            }, 2000)
                            if (isPreloadAfterShow) {
                                safePreloadAds(spaceNameConfig, spaceName)
                            }
                            navOrBack()
                            onAdsClose?.invoke()
                        }

                        override fun onAdClick() {
                            super.onAdClick()
                            AdsController.blockOpenAds = true
                        }
                    }
                )
            }
        }

        if (isShowLoadingView) {
            // show loading ads
            DialogLoadAdsUtils.getInstance()
                .showDialogLoadingAds(activity, isScreenType)
            countDownTimer.start()
        } else {
            // Without a loading view the countdown is skipped, and the show request is made
            // synchronously.
            countDownTimer.onFinish()
        }
    } else {
        // Ads are not allowed, so the screen navigates without changing interIsShowing.
        navOrBack()
    }
}

/**
 * Show Loaded Native hiển thị inflate Layout Ads từ AndroidView.
 *
 */
fun Fragment.showLoadedNative(
    spaceNameConfig: String,
    spaceName: String,
    ratioView: String? = null,
    adChoice: Int? = null,
    layoutToAttachAds: ViewGroup,
    layoutContainAds: ViewGroup? = null,
    viewAdsInflateFromXml: View? = null,
    onAdsClick: (() -> Unit)? = null,
) {
    // Shows an already loaded native unit in layoutToAttachAds, with the same config-driven
    // styling as showNative; the native waterfalls call this. Unlike showNative, it passes the
    // Fragment lifecycle and reports clicks to onAdsClick.
    if (checkConditionShowAds(context, spaceNameConfig)) {
        val ads = AdsConstant.listConfigAds[spaceNameConfig]
        if (ads != null && viewAdsInflateFromXml != null) {
            runCatching {
                val ctaTint = ColorStateList.valueOf(Color.parseColor(ads.ctaColor))
                viewAdsInflateFromXml.findViewById<TextView>(R.id.ad_call_to_action)!!.apply {
                    backgroundTintList = ctaTint
                    setTextColor(Color.parseColor(ads.textCTAColor))
                }
            }
            runCatching {
                viewAdsInflateFromXml.findViewById<ConstraintLayout>(R.id.adViewHolder)!!.apply {
                    setBackgroundColor(Color.parseColor(ads.backGroundColor))
                }
            }
            runCatching {
                viewAdsInflateFromXml.findViewById<TextView>(R.id.ad_headline)!!.apply {
                    setTextColor(Color.parseColor(ads.textContentColor))
                }
                viewAdsInflateFromXml.findViewById<TextView>(R.id.ad_body)!!.apply {
                    setTextColor(Color.parseColor(ads.textContentColor))
                }
            }
        }
        if (ratioView != null) {
            val params = layoutContainAds?.layoutParams as? ConstraintLayout.LayoutParams
            params?.dimensionRatio = ratioView
            layoutContainAds?.layoutParams = params
        }
        // Failure and close are not handled here, so the containers are left as they are, and the
        // calling waterfall is not told of a failed show.
        AdsController.getInstance().showLoadedAds(
            spaceName,
            adLayout = layoutToAttachAds,
            adView = viewAdsInflateFromXml,
            lifecycle = lifecycle,
            adChoicePosition = adChoice,
            adCallback = object : AdCallback {
                override fun onAdClose() {
                }

                override fun onAdFailToLoad(messageError: String?) {
                }

                override fun onAdOff() {
                }

                override fun onAdShow(network: String) {
                }

                override fun onAdClick() {
                    // blockOpenAds is set before the caller's onAdsClick runs.
                    AdsController.blockOpenAds = true
                    onAdsClick?.invoke()
                }
            }
        )
    } else {
        // Ads are not allowed, so both containers are hidden.
        layoutContainAds?.gone()
        layoutToAttachAds.gone()
    }
}


/**
 * Show Loaded Splash (open ads) nếu load done sẽ show.
 *
 */
fun Fragment.showLoadedSplash(
    spaceNameConfig: String,
    spaceName: String,
    destinationToShowAds: Int? = null,
    timeOut: Long = 7000,
    onAdsClose: (() -> Unit)? = null,
    navOrBack: () -> Unit,
) {
    // Shows an already loaded open ad and navigates after it closes or fails; showInterAndSplash
    // uses it as its third choice. It signals through isOtherOpenAdsIsShowing instead of
    // interIsShowing.
    if (checkConditionShowAds(context, spaceNameConfig)) {
        // Raised with postValue before the show request, and cleared on failure or 2000 ms after
        // the close.
        AdsController.isOtherOpenAdsIsShowing.postValue(true)
        AdsController.getInstance().showLoadedAds(
            spaceName,
            destinationToShowAds = destinationToShowAds,
            lifecycle = lifecycle,
            timeOut = timeOut,
            adCallback = object : AdCallback {
                override fun onAdFailToLoad(messageError: String?) {
                    AdsController.isOtherOpenAdsIsShowing.postValue(false)
                    navOrBack()
                }

                override fun onAdOff() {
                }

                override fun onAdShow(network: String) {
                }

                // The flag clears 2000 ms after the close, while navigation and then onAdsClose
                // run at once, in that order.
                override fun onAdClose() {
                    Handler(Looper.getMainLooper()).postDelayed({
                        AdsController.isOtherOpenAdsIsShowing.postValue(false)
                    }, 2000)
                    navOrBack()
                    onAdsClose?.invoke()
                }

                override fun onAdClick() {
                    AdsController.blockOpenAds = true
                }
            }
        )
    } else {
        // Ads are not allowed, so the screen navigates without an ad.
        navOrBack()
    }
}

/**
 * Same waterfall as show3InterSplash, with an open ad shown through showLoadedSplash as the third
 * choice. As there, the timeout navigates when nothing has loaded, and the paths where all three
 * have failed before the timeout also navigate.
 */
fun Fragment.showInterAndSplash(
    spaceNameConfig: String,
    spaceNameInter1: String,
    spaceNameInter2: String,
    spaceNameSplash: String,
    destinationToShowAds: Int? = null,
    timeOut: Long = 15000,
    onAdsClose: (() -> Unit)? = null,
    navOrBack: () -> Unit
) {
    if (checkConditionShowAds(context, spaceNameConfig)) {

        // Per-call state for two interstitial units and one open-ad unit, shared by the three
        // callbacks and the timeout Runnable.
        var isInter1LoadDone = false
        var isInter2LoadDone = false
        var isSplashLoadDone = false
        var isInter1LoadFailed = false
        var isInter2LoadFailed = false
        var isSplashLoadFailed = false
        var isInter1Show = false
        var isInter2Show = false
        var isSplashShow = false
        var isTimeOut = false

        //timeout
        val timeOutRunnable = Runnable {
            // Set first, so late results are ignored. The highest-priority loaded unit is then
            // shown, with interstitials going through showLoadedInter and the open ad through
            // showLoadedSplash. Example: both interstitials still pending at 15000 ms and the open
            // ad loaded → the open ad is shown now.
            isTimeOut = true
            if (isInter1LoadDone && !isInter1Show) {
                showLoadedInter(
                    spaceNameConfig,
                    spaceNameInter1,
                    destinationToShowAds = destinationToShowAds,
                    onAdsClose = onAdsClose,
                    navOrBack = navOrBack
                )
            } else if (isInter2LoadDone && !isInter2Show) {
                showLoadedInter(
                    spaceNameConfig,
                    spaceNameInter2,
                    destinationToShowAds = destinationToShowAds,
                    onAdsClose = onAdsClose,
                    navOrBack = navOrBack
                )
            } else if (isSplashLoadDone && !isSplashShow) {
                showLoadedSplash(
                    spaceNameConfig,
                    spaceNameSplash,
                    destinationToShowAds = destinationToShowAds,
                    onAdsClose = onAdsClose,
                    navOrBack = navOrBack
                )
            } else {
                navOrBack()
            }
        }
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(timeOutRunnable, timeOut)
        safePreloadAds(
            spaceNameConfig,
            spaceNameInter1,
            preloadCallback = object : PreloadCallback {
                // Top priority, so it is shown as soon as it loads, whatever state the others are
                // in.
                override fun onLoadDone() {
                    isInter1LoadDone = true
                    if (!isTimeOut) {
                        isInter1Show = true
                        handler.removeCallbacks(timeOutRunnable)
                        showLoadedInter(
                            spaceNameConfig,
                            spaceNameInter1,
                            destinationToShowAds = destinationToShowAds,
                            onAdsClose = onAdsClose,
                            navOrBack = navOrBack
                        )
                    }
                }

                // Interstitial 1 failed. Interstitial 2 is shown if it has loaded; otherwise the
                // open ad is shown if interstitial 2 has already failed; otherwise the screen
                // navigates if both have failed. While interstitial 2 is still pending, its own
                // callback decides.
                override fun onLoadFail(error: String) {
                    isInter1LoadFailed = true
                    if (!isTimeOut) {
                        if (isInter2LoadDone) {
                            isInter2Show = true
                            handler.removeCallbacks(timeOutRunnable)
                            showLoadedInter(
                                spaceNameConfig,
                                spaceNameInter2,
                                destinationToShowAds = destinationToShowAds,
                                onAdsClose = onAdsClose,
                                navOrBack = navOrBack
                            )
                        } else if (isInter2LoadFailed && isSplashLoadDone) {
                            isSplashShow = true
                            handler.removeCallbacks(timeOutRunnable)
                            showLoadedSplash(
                                spaceNameConfig,
                                spaceNameSplash,
                                destinationToShowAds = destinationToShowAds,
                                onAdsClose = onAdsClose,
                                navOrBack = navOrBack
                            )
                        } else if (isInter2LoadFailed && isSplashLoadFailed) {
                            handler.removeCallbacks(timeOutRunnable)
                            navOrBack.invoke()
                        }
                    }
                }
            }
        )

        safePreloadAds(
            spaceNameConfig,
            spaceNameInter2,
            preloadCallback = object : PreloadCallback {
                override fun onLoadDone() {
                    isInter2LoadDone = true
                    if (!isTimeOut && isInter1LoadFailed) {
                        isInter2Show = true
                        handler.removeCallbacks(timeOutRunnable)
                        showLoadedInter(
                            spaceNameConfig,
                            spaceNameInter2,
                            destinationToShowAds = destinationToShowAds,
                            onAdsClose = onAdsClose,
                            navOrBack = navOrBack
                        )
                    }
                }

                // An interstitial 2 failure acts only after interstitial 1 has failed: the open ad
                // is shown if it has loaded, or the screen navigates if it failed too.
                override fun onLoadFail(error: String) {
                    isInter2LoadFailed = true
                    if (!isTimeOut) {
                        if (isInter1LoadFailed && isSplashLoadDone) {
                            isSplashShow = true
                            handler.removeCallbacks(timeOutRunnable)
                            showLoadedSplash(
                                spaceNameConfig,
                                spaceNameSplash,
                                destinationToShowAds = destinationToShowAds,
                                onAdsClose = onAdsClose,
                                navOrBack = navOrBack
                            )
                        } else if (isInter1LoadFailed && isSplashLoadFailed) {
                            handler.removeCallbacks(timeOutRunnable)
                            navOrBack.invoke()
                        }
                    }
                }
            }
        )

        safePreloadAds(
            spaceNameConfig,
            spaceNameSplash,
            preloadCallback = object : PreloadCallback {
                // The open ad is shown on success only when both interstitials have already
                // failed.
                override fun onLoadDone() {
                    isSplashLoadDone = true
                    if (!isTimeOut && isInter1LoadFailed && isInter2LoadFailed) {
                        isSplashShow = true
                        handler.removeCallbacks(timeOutRunnable)
                        showLoadedSplash(
                            spaceNameConfig,
                            spaceNameSplash,
                            destinationToShowAds = destinationToShowAds,
                            onAdsClose = onAdsClose,
                            navOrBack = navOrBack
                        )
                    }
                }

                // The last of the three failures navigates without an ad.
                override fun onLoadFail(error: String) {
                    isSplashLoadFailed = true
                    if (!isTimeOut && isInter1LoadFailed && isInter2LoadFailed) {
                        handler.removeCallbacks(timeOutRunnable)
                        navOrBack.invoke()
                    }
                }
            }
        )
    } else {
        // Ads are not allowed, so the screen navigates at once without preloading anything.
        navOrBack.invoke()
    }
}

/**
 * Shows a banner that should already be loaded and makes no request of its own; unlike
 * showBannerCollapsible, it uses showLoadedAds. Failure is not handled, so the containers stay
 * visible.
 */
fun Fragment.showLoadedBannerCollapsible(
    spaceNameConfig: String,
    spaceName: String,
    ratioView: String? = null,
    destinationToShowAds: Int? = null,
    layoutToAttachAds: ViewGroup,
    layoutContainAds: ViewGroup? = null
) {
    if (checkConditionShowAds(context, spaceNameConfig)) {
        // Debug log of the requested ratio; it only produces output and does not affect the
        // layout.
        Log.d("CHECKRATIO", "showLoadedBannerCollapsible: ${ratioView}")
        if (ratioView != null) {
            val params = layoutContainAds?.layoutParams as? ConstraintLayout.LayoutParams
            params?.dimensionRatio = ratioView
            layoutContainAds?.layoutParams = params
        }

        AdsController.getInstance().showLoadedAds(
            spaceName,
            destinationToShowAds = destinationToShowAds,
            adLayout = layoutToAttachAds,
            lifecycle = lifecycle,
            adCallback = object : AdCallback {

                override fun onAdClose() {
                }

                override fun onAdClick() {
                    super.onAdClick()
                    AdsController.blockOpenAds = true
                }

                override fun onAdFailToLoad(messageError: String?) {
                }

                override fun onAdOff() {
                }

                override fun onAdShow(network: String) {
                }

            }
        )
    } else {
        // Ads are not allowed, so both containers are hidden.
        layoutToAttachAds.gone()
        layoutContainAds?.gone()
    }
}
