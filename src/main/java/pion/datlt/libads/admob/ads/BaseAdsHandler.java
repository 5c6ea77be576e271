/*
 * Abstract contract for an ad handler. Subclasses load an ad, report its load state, accept a load
 * callback, show the ad through show2 or inline into a layout, and release it with destroy. The
 * public loadTimeMillis field holds the last load time, so the static freshness check can compare
 * any handler's last load with the current clock.
 */
package pion.datlt.libads.admob.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;

import callbacks.AdEventCallbacks;
import callbacks.AdLoadCallback;
import pion.datlt.libads.model.AdsChild;
import pion.datlt.libads.utils.StateLoadAd;

public abstract class BaseAdsHandler {
    // Time of the last load, in epoch milliseconds.
    public long loadTimeMillis;

    // Whether the handler's ad was loaded less than an hour ago.
    public static boolean isLoadedWithinOneHour(BaseAdsHandler handler) {
        // 3600000 is 60 × 60 × 1000 ms. A load 59 minutes ago gives a difference of 3540000, which
        // passes. A load exactly one hour ago fails, because the comparison is strict.
        return new Date().getTime() - handler.loadTimeMillis < 3600000L;
    }

    public abstract void load(Activity activity, AdsChild adsChild, String idInstanceAds, Integer destinationId, Boolean isPreload,
            Integer destinationIdLoad);

    public abstract StateLoadAd getLoadState();

    public abstract void setCallback(AdLoadCallback callback);

    /**
     * Takes the same activity, ad, destination, listener, lifecycle owner, layout and shimmer view
     * as showInline. It also takes the load destination, instance id, preload flag and two timing
     * integers, whose use is left to each subclass.
     */
    public abstract void show2(
            Activity activity,
            AdsChild adsChild,
            Integer destinationId,
            AdEventCallbacks showListener,
            androidx.lifecycle.v_2 lifecycleOwner,
            ViewGroup layout,
            View shimmerLayout,
            Integer loadDestinationId,
            String idInstanceAds,
            Boolean isPreload,
            Integer timeInterval,
            Integer timeLimit);

    public abstract void showInline(
            Activity activity,
            AdsChild adsChild,
            Integer destinationId,
            AdEventCallbacks showListener,
            androidx.lifecycle.v_2 lifecycleOwner,
            ViewGroup layout,
            View shimmerLayout);

    public abstract void destroy();
}
