/*
 * Runnable that fires a show timeout for one of four full-screen ad holders, chosen by kind. Each
 * branch casts the owner to its concrete holder and returns at once if the load state is SUCCESS,
 * LOAD_FAILED or SHOW_FAILED. Otherwise it sets hasShown. Only when the holder's recorded
 * lifecycle event is ON_RESUME does it call onShowFailed("TimeOut") on the show listener and call
 * b on the lifecycle owner with the holder's lifecycle observer. In that case it also logs the
 * failure under the TESTERADSEVENT tag.
 */
package pion.datlt.libads.admob.ads;

import android.util.Log;

import androidx.lifecycle.Lifecycle;

import callbacks.AdEventCallbacks;
import pion.datlt.libads.model.AdsChild;
import pion.datlt.libads.utils.StateLoadAd;

public final class TimeoutRunnable implements Runnable {

    public final int kind; // 0=Interstitial, 1=AppOpen, 2=RewardInterstitial, otherwise RewardVideo

    public final BaseAdsHandler owner;

    public TimeoutRunnable(BaseAdsHandler owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Kind 0 needs an InterstitialAdHolder, 1 an AppOpenAdHolder and 2 a RewardInterstitialAd;
        // any other value needs RewardVideoAds. A mismatched owner throws ClassCastException at
        // the cast.
        switch (kind) {
            case 0: {
                InterstitialAdHolder owner = (InterstitialAdHolder) this.owner;
                StateLoadAd state = owner.state;
                // In any of these three states the timeout does nothing at all, not even setting
                // hasShown.
                if (state == StateLoadAd.SUCCESS ||
                        state == StateLoadAd.LOAD_FAILED ||
                        state == StateLoadAd.SHOW_FAILED) {
                    return;
                }
                // hasShown is set before the lifecycle check. A timeout that arrives while the
                // recorded event is not ON_RESUME still flips the flag, but sends no callback and
                // writes no log.
                owner.hasShown = true;
                // For example, if ON_PAUSE was the last recorded event, this branch sets hasShown
                // and returns without notifying anyone.
                if (owner.lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                    AdEventCallbacks showListener = owner.showListener;
                    if (showListener != null) {
                        showListener.onShowFailed("TimeOut");
                    }
                    // The lifecycle owner and observer are read from the holder when the timeout
                    // fires, and b is skipped when the owner is null.
                    androidx.lifecycle.v_2 lifecycleOwner = owner.lifecycleOwner;
                    if (lifecycleOwner != null) {
                        lifecycleOwner.b(owner.lifecycleObserver);
                    }
                    AdsChild adsChild = owner.adsChild;
                    // This branch logs owner.error rather than a fixed TimeOut text, and logs
                    // after the callbacks. A null adsChild prints null for both name and id
                    // instead of throwing.
                    Log.d("TESTERADSEVENT", "show failed interstitial 2: ads name " + (adsChild != null
                            ? adsChild.getSpaceName()
                            : null) + " id " + (adsChild != null
                                    ? adsChild.getAdsId()
                                    : null)
                            + " error : " + owner.error);
                }
                return;
            }
            case 1: {
                AppOpenAdHolder owner = (AppOpenAdHolder) this.owner;
                StateLoadAd state = owner.state;
                if (state == StateLoadAd.SUCCESS ||
                        state == StateLoadAd.LOAD_FAILED ||
                        state == StateLoadAd.SHOW_FAILED) {
                    return;
                }
                owner.hasShown = true;
                if (owner.lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                    // The app-open branch builds and writes its log before notifying the listener,
                    // so the log line is written even if onShowFailed throws.
                    StringBuilder sb = new StringBuilder("show failed open app : ads name ");
                    AdsChild adsChild = owner.adsChild;
                    sb.append(adsChild != null ? adsChild.getSpaceName() : null);
                    sb.append(" id ");
                    sb.append(adsChild != null ? adsChild.getAdsId() : null);
                    sb.append(" error : TimeOut");
                    Log.d("TESTERADSEVENT", sb.toString());
                    AdEventCallbacks showListener = owner.showListener;
                    if (showListener != null) {
                        showListener.onShowFailed("TimeOut");
                    }
                    androidx.lifecycle.v_2 lifecycleOwner = owner.lifecycleOwner;
                    if (lifecycleOwner != null) {
                        lifecycleOwner.b(owner.lifecycleObserver);
                    }
                }
                return;
            }
            case 2: {
                // The reward interstitial branch follows the interstitial order, callbacks first
                // and log second, but its log text always ends with TimeOut.
                RewardInterstitialAd owner = (RewardInterstitialAd) this.owner;
                StateLoadAd state = owner.state;
                if (state == StateLoadAd.SUCCESS ||
                        state == StateLoadAd.LOAD_FAILED ||
                        state == StateLoadAd.SHOW_FAILED) {
                    return;
                }
                owner.hasShown = true;
                if (owner.lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                    AdEventCallbacks showListener = owner.showListener;
                    if (showListener != null) {
                        showListener.onShowFailed("TimeOut");
                    }
                    androidx.lifecycle.v_2 lifecycleOwner = owner.lifecycleOwner;
                    if (lifecycleOwner != null) {
                        lifecycleOwner.b(owner.lifecycleObserver);
                    }
                    // The log is built only after b is called, using the holder's adsChild as it
                    // is at that point.
                    StringBuilder sb = new StringBuilder("show failed reward interstitial : ads name ");
                    AdsChild adsChild = owner.adsChild;
                    sb.append(adsChild != null ? adsChild.getSpaceName() : null);
                    sb.append(" id ");
                    sb.append(adsChild != null ? adsChild.getAdsId() : null);
                    sb.append(" error : TimeOut");
                    Log.d("TESTERADSEVENT", sb.toString());
                }
                return;
            }
            default: {
                // Catches every kind other than 0, 1 and 2. For example, kind 7 lands here and
                // casts the owner to RewardVideoAds.
                RewardVideoAds owner = (RewardVideoAds) this.owner;
                StateLoadAd state = owner.state;
                if (state == StateLoadAd.SUCCESS ||
                        state == StateLoadAd.LOAD_FAILED ||
                        state == StateLoadAd.SHOW_FAILED) {
                    return;
                }
                owner.hasShown = true;
                // Same check as the other branches: with any event other than ON_RESUME, only
                // hasShown changes.
                if (owner.lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                    AdEventCallbacks showListener = owner.showListener;
                    if (showListener != null) {
                        showListener.onShowFailed("TimeOut");
                    }
                    androidx.lifecycle.v_2 lifecycleOwner = owner.lifecycleOwner;
                    if (lifecycleOwner != null) {
                        lifecycleOwner.b(owner.lifecycleObserver);
                    }
                    // The reward video log, like the reward interstitial one, comes after the
                    // callbacks and uses the fixed TimeOut text.
                    StringBuilder sb = new StringBuilder("show failed reward video : ads name ");
                    AdsChild adsChild = owner.adsChild;
                    sb.append(adsChild != null ? adsChild.getSpaceName() : null);
                    sb.append(" id ");
                    sb.append(adsChild != null ? adsChild.getAdsId() : null);
                    sb.append(" error : TimeOut");
                    Log.d("TESTERADSEVENT", sb.toString());
                }
                return;
            }
        }
    }
}
