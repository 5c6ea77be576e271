/*
 * Click handler for an ad's close control. It sets the static NativeAd2.closeClicked flag and
 * hides the given frame with GONE, so the frame stops taking layout space. It then calls
 * onAdClosed on the callback if one was given; a null callback is skipped.
 */
package pion.datlt.libads.admob.ads;

import android.view.View;
import android.widget.FrameLayout;

import callbacks.AdEventCallbacks;

public final class CloseClickListener implements View.OnClickListener {
    public final AdEventCallbacks callback;

    public final FrameLayout frame;

    public CloseClickListener(FrameLayout frame, AdEventCallbacks callback) {
        this.frame = frame;
        this.callback = callback;
    }

    @Override
    public final void onClick(android.view.View view) {
        NativeAd2.closeClicked = true;
        frame.setVisibility(View.GONE);
        AdEventCallbacks callback = this.callback;
        if (callback != null) {
            callback.onAdClosed();
        }
    }
}
