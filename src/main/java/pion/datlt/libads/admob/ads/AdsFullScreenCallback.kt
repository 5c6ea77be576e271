/*
 * Routes the Google Mobile Ads full-screen callbacks for one shown ad to the holder that loaded it
 * and to an optional AdEventCallbacks listener. The adType integer picks a branch in every
 * override. In the show, dismiss and failure handlers it also decides which holder subtype
 * adHolder is cast to: 0 needs an InterstitialAdHolder, 1 an AppOpenAdHolder, 2 a
 * RewardInterstitialAd, and any other value a RewardVideoAds. A mismatch throws
 * ClassCastException. Show, dismiss and failure each cancel the holder's showTimeout and clear its
 * rewardedAd. Show and failure also write the holder's state, and show and dismiss always pass the
 * holder's lifecycleObserver to lifecycleOwner.b.
 */
package pion.datlt.libads.admob.ads

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.v_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import config.AdsDebugConfig
import callbacks.AdEventCallbacks
import pion.datlt.libads.model.AdsChild
import pion.datlt.libads.utils.StateLoadAd

// adType: 0 interstitial, 1 open app, 2 reward interstitial, otherwise reward video
class AdsFullScreenCallback(
    val adsChild: AdsChild,
    val adHolder: BaseAdsHandler,
    val listener: AdEventCallbacks?,
    val lifecycleOwner: v_2?,
    val activity: Activity?,
    val adType: Int
): FullScreenContentCallback() {
    /**
     * Secondary constructor for the interstitial case. It fixes adType at 0, which matches the
     * InterstitialAdHolder casts in the show, dismiss and failure handlers, and only reorders the
     * other arguments into the primary constructor.
     */
    constructor(adHolder: InterstitialAdHolder, listener: AdEventCallbacks?, lifecycleOwner: v_2?, adsChild: AdsChild, activity: Activity?): this(adsChild, adHolder, listener, lifecycleOwner, activity, 0)

    /**
     * Every branch does the same two things: the superclass call, then listener c. A click is
     * therefore forwarded for all ad types. Only types 0 and 1 also write a TESTERADSEVENT log
     * line, and with a null listener a click does nothing beyond that logging.
     */
    override fun onAdClicked() {
        when (adType) {
            0 -> {
                super.onAdClicked()
                listener?.c()
                Log.d("TESTERADSEVENT", "click interstitial : ads name " + adsChild.spaceName + " id " + adsChild.adsId)
            }
            1 -> {
                super.onAdClicked()
                listener?.c()
                Log.d("TESTERADSEVENT", "click open app : ads name " + adsChild.spaceName + " id " + adsChild.adsId)
            }
            2 -> {
                super.onAdClicked()
                listener?.c()
            }
            else -> {
                super.onAdClicked()
                listener?.c()
            }
        }
    }
    /**
     * Dismiss cancels showTimeout and clears rewardedAd but leaves the holder's state untouched.
     * After a normal show and then dismiss, the state stays at the HAS_BEEN_OPENED value set by
     * onAdShowedFullScreenContent. Here onAdClose is sent before lifecycleOwner.b, while the show
     * handler calls b before onAdShow.
     */
    override fun onAdDismissedFullScreenContent() {
        when (adType) {
            0 -> {
                super.onAdDismissedFullScreenContent()
                // The local val shadows the adHolder property with its cast subtype. A holder of
                // any other class throws ClassCastException at this line, before the timeout is
                // cancelled or the listener is told.
                val adHolder = adHolder as InterstitialAdHolder
                adHolder.showTimeout.cancel()
                adHolder.rewardedAd = null
                listener?.onAdClose()
                lifecycleOwner?.b(adHolder.lifecycleObserver)
                Log.d(
                    "TESTERADSEVENT",
                    "close interstitial : ads name " + adsChild.spaceName + " id " + adsChild.adsId
                )
            }
            1 -> {
                super.onAdDismissedFullScreenContent()
                Log.d(
                    "TESTERADSEVENT",
                    "close open app : ads name " + adsChild.spaceName + " id " + adsChild.adsId
                )
                // For types 1 and above, the close log comes before the cast, so the close is
                // recorded even when the cast then throws. For type 0 the log comes last.
                val adHolder = adHolder as AppOpenAdHolder
                adHolder.showTimeout.cancel()
                adHolder.rewardedAd = null
                listener?.onAdClose()
                lifecycleOwner?.b(adHolder.lifecycleObserver)
            }
            2 -> {
                super.onAdDismissedFullScreenContent()
                Log.d(
                    "TESTERADSEVENT",
                    "close reward interstitial : ads name " + adsChild.spaceName + " id " + adsChild.adsId
                )
                val adHolder = adHolder as RewardInterstitialAd
                adHolder.showTimeout.cancel()
                adHolder.rewardedAd = null
                listener?.onAdClose()
                lifecycleOwner?.b(adHolder.lifecycleObserver)
            }
            else -> {
                super.onAdDismissedFullScreenContent()
                Log.d(
                    "TESTERADSEVENT",
                    "close reward video : ads name " + adsChild.spaceName + " id " + adsChild.adsId
                )
                val adHolder = adHolder as RewardVideoAds
                adHolder.showTimeout.cancel()
                adHolder.rewardedAd = null
                listener?.onAdClose()
                lifecycleOwner?.b(adHolder.lifecycleObserver)
            }
        }
    }

    /**
     * Failure marks the holder SHOW_FAILED and stores adError.message in adSourceId before the
     * listener is reached, so anything reached through listener e that reads the holder already
     * sees both values. For example, a failure with message "X" during ON_RESUME leaves state
     * SHOW_FAILED and adSourceId "X", then calls e("X") and b.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (adType) {
            0 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                val adHolder = adHolder as InterstitialAdHolder
                adHolder.showTimeout.cancel()
                adHolder.rewardedAd = null
                adHolder.state = StateLoadAd.SHOW_FAILED
                // The log below reads adSourceId back, so it prints the same text as
                // adError.message.
                adHolder.adSourceId = adError.message
                // The failure is always recorded on the holder, but listener and lifecycleOwner
                // are notified only when lifecycleEvent is ON_RESUME. In any other lifecycle state
                // this callback forwards nothing.
                if(adHolder.lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                    listener?.e(adError.message)
                    lifecycleOwner?.b(adHolder.lifecycleObserver)
                }
                // This log runs whatever the lifecycle event is, so a failure that the listener
                // never hears about still appears in the TESTERADSEVENT output.
                Log.d(
                    "TESTERADSEVENT",
                    "show failed interstitial 6: ads name " + adsChild.spaceName + " id " + adsChild.adsId + " error : " + adHolder.adSourceId
                )
            }
            1 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                Log.d(
                    "TESTERADSEVENT",
                    "show failed open app : ads name " + adsChild.spaceName + " id " + adsChild.adsId + " error : " + adError.message
                )
                val adHolder = adHolder as AppOpenAdHolder
                adHolder.showTimeout.cancel()
                adHolder.rewardedAd = null
                adHolder.state = StateLoadAd.SHOW_FAILED
                adHolder.adSourceId = adError.message
                if(adHolder.lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                    listener?.e(adError.message)
                    lifecycleOwner?.b(adHolder.lifecycleObserver)
                }
            }
            2 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                // For type 2 and the default branch, the cast comes before the log, so a
                // mismatched holder throws before anything is logged. Type 1 logs first and casts
                // afterwards.
                val adHolder = adHolder as RewardInterstitialAd
                Log.d(
                    "TESTERADSEVENT",
                    "show failed reward interstitial : ads name " + adsChild.spaceName + " id " + adsChild.adsId + " error : " + adError.message
                )
                adHolder.showTimeout.cancel()
                adHolder.rewardedAd = null
                adHolder.state = StateLoadAd.SHOW_FAILED
                adHolder.adSourceId = adError.message
                if(adHolder.lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                    listener?.e(adError.message)
                    lifecycleOwner?.b(adHolder.lifecycleObserver)
                }
            }
            else -> {
                super.onAdFailedToShowFullScreenContent(adError)
                val adHolder = adHolder as RewardVideoAds
                Log.d(
                    "TESTERADSEVENT",
                    "show failed reward video : ads name " + adsChild.spaceName + " id " + adsChild.adsId + " error : " + adError.message
                )
                adHolder.showTimeout.cancel()
                adHolder.rewardedAd = null
                adHolder.state = StateLoadAd.SHOW_FAILED
                adHolder.adSourceId = adError.message
                if(adHolder.lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                    listener?.e(adError.message)
                    lifecycleOwner?.b(adHolder.lifecycleObserver)
                }
            }
        }
    }

    /**
     * Every branch only calls the superclass, so impressions reach neither the listener nor the
     * holder for any ad type.
     */
    override fun onAdImpression() {
        when (adType) {
            0 -> {
                super.onAdImpression()
            }
            1 -> {
                super.onAdImpression()
            }
            2 -> {
                super.onAdImpression()
            }
            else -> {
                super.onAdImpression()
            }
        }
    }
    /**
     * Show success cancels showTimeout, clears rewardedAd and sets state to HAS_BEEN_OPENED before
     * the listener is told. As a result, onAdShow runs with the holder already marked opened.
     */
    override fun onAdShowedFullScreenContent() {
        when (adType) {
            0 -> {
                super.onAdShowedFullScreenContent()
                val adHolder = adHolder as InterstitialAdHolder
                adHolder.showTimeout.cancel()
                adHolder.rewardedAd = null
                adHolder.state = StateLoadAd.HAS_BEEN_OPENED
                // lifecycleOwner.b runs on show and runs again on dismiss, so one successful show
                // reaches it twice.
                lifecycleOwner?.b(adHolder.lifecycleObserver)
                // The toast text names only the format and adsChild.adsId. It is shown only when
                // an Activity was supplied and AdsDebugConfig reports isDebug or isTestDevice, so
                // with both flags false nothing appears on screen.
                val sourceName = "Admob Interstitial id: " + adsChild.adsId
                if (activity != null && (AdsDebugConfig.isDebug || AdsDebugConfig.isTestDevice)) {
                    Toast.makeText(activity, sourceName, Toast.LENGTH_LONG).show()
                }
                listener?.onAdShow()
                Log.d(
                    "TESTERADSEVENT",
                    "show success interstitial : ads name " + adsChild.spaceName + " id " + adsChild.adsId
                )
            }
            // Open-app success logs before the cast, so the success line is written even if
            // adHolder turns out not to be an AppOpenAdHolder.
            1 -> {
                super.onAdShowedFullScreenContent()
                Log.d(
                    "TESTERADSEVENT",
                    "show success open app : ads name " + adsChild.spaceName + " id " + adsChild.adsId
                )
                val adHolder = adHolder as AppOpenAdHolder
                adHolder.showTimeout.cancel()
                adHolder.rewardedAd = null
                adHolder.state = StateLoadAd.HAS_BEEN_OPENED
                lifecycleOwner?.b(adHolder.lifecycleObserver)
                val sourceName = "Admob OpenApp id: " + adsChild.adsId
                if (activity != null && (AdsDebugConfig.isDebug || AdsDebugConfig.isTestDevice)) {
                    Toast.makeText(activity, sourceName, Toast.LENGTH_LONG).show()
                }
                listener?.onAdShow()
            }
            2 -> {
                super.onAdShowedFullScreenContent()
                Log.d(
                    "TESTERADSEVENT",
                    "show success reward interstitial : ads name " + adsChild.spaceName + " id " + adsChild.adsId
                )
                val adHolder = adHolder as RewardInterstitialAd
                adHolder.showTimeout.cancel()
                adHolder.rewardedAd = null
                adHolder.state = StateLoadAd.HAS_BEEN_OPENED
                lifecycleOwner?.b(adHolder.lifecycleObserver)
                // Type 2 and the default branch share the label "Admob Reward id: ", so the toast
                // alone does not tell a rewarded interstitial from a rewarded video. Only the log
                // line above separates them.
                val sourceName = "Admob Reward id: " + adsChild.adsId
                if (activity != null && (AdsDebugConfig.isDebug || AdsDebugConfig.isTestDevice)) {
                    Toast.makeText(activity, sourceName, Toast.LENGTH_LONG).show()
                }
                listener?.onAdShow()
            }
            else -> {
                super.onAdShowedFullScreenContent()
                Log.d(
                    "TESTERADSEVENT",
                    "show success reward video : ads name " + adsChild.spaceName + " id " + adsChild.adsId
                )
                val adHolder = adHolder as RewardVideoAds
                adHolder.showTimeout.cancel()
                adHolder.rewardedAd = null
                adHolder.state = StateLoadAd.HAS_BEEN_OPENED
                lifecycleOwner?.b(adHolder.lifecycleObserver)
                val sourceName = "Admob Reward id: " + adsChild.adsId
                if (activity != null && (AdsDebugConfig.isDebug || AdsDebugConfig.isTestDevice)) {
                    Toast.makeText(activity, sourceName, Toast.LENGTH_LONG).show()
                }
                // As in the other success branches, onAdShow is the last step, after the state
                // change, the b call and the optional toast.
                listener?.onAdShow()
            }
        }
    }
}
