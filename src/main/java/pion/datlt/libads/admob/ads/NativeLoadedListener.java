/*
 * Native-ad load listener shared by two handler kinds. The owner, load callback and ad unit id are
 * captured at construction. On load, kind decides which static handler receives them together with
 * the loaded ad.
 */
package pion.datlt.libads.admob.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import callbacks.AdLoadCallback;

public final class NativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final int kind; // 0 = native, otherwise native full screen

    public final BaseAdsHandler owner;

    public final AdLoadCallback callback;

    public final String adUnitId;

    public NativeLoadedListener(BaseAdsHandler owner, AdLoadCallback callback, String adUnitId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        // Kind 0 casts the owner to NativeAd2, and any other value casts it to NativeFullScreenAd.
        // The owner's class must match the kind, or the cast throws ClassCastException.
        switch (kind) {
            case 0: {
                AdmobNativeAds$load$1.e((NativeAd2) owner, callback, adUnitId, ad);
                return;
            }
            default: {
                AdmobNativeFullScreenAds$load$1.e((NativeFullScreenAd) owner, callback, adUnitId, ad);
                return;
            }
        }
    }
}
