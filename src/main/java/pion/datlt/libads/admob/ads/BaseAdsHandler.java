package pion.datlt.libads.admob.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;

import callbacks.AdEventCallbacks;
import callbacks.AdLoadCallback;
import pion.datlt.libads.model.AdsChild;
import pion.datlt.libads.utils.StateLoadAd;

/**
 * Common type for the ad holders; TimeoutRunnable and NativeLoadedListener keep it and cast it
 * back to a concrete class.
 */
public abstract class BaseAdsHandler {
    // Time of the last load, in epoch milliseconds.
    public long loadTimeMillis;

    // Whether the handler's ad was loaded less than an hour ago.
    public static boolean isLoadedWithinOneHour(BaseAdsHandler handler) {
        // 3600000 ms is one hour. A handler that never set loadTimeMillis holds 0, so the result
        // is false for it.
        return new Date().getTime() - handler.loadTimeMillis < 3600000L;
    }

    public abstract void load(Activity activity, AdsChild id, String name, Integer timeOut, Boolean lifecylceState,
            Integer extra);

    public abstract StateLoadAd getLoadState();

    public abstract void setCallback(AdLoadCallback callback);

    public abstract void show2(
            Activity activity,
            AdsChild name,
            Integer lifecycleEvent,
            AdEventCallbacks callbacks,
            androidx.lifecycle.v_2 lifecycleOwner,
            ViewGroup parent,
            View view,
            Integer widthSize,
            String string,
            Boolean enableState,
            Integer integer,
            Integer integer1);

    public abstract void showInline(
            Activity activity,
            AdsChild name,
            Integer lifecycleEvent,
            AdEventCallbacks callbacks,
            androidx.lifecycle.v_2 lifecycleOwner,
            ViewGroup parent,
            View widget);

    public abstract void destroy();
}
