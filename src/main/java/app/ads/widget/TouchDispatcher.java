/*
 * Sends View touch events to a handler chosen by mode: 0 goes to GestureHelper, 1 goes to
 * AndroidWebViewContainer, and any other value goes to a TouchTracker that records taps on
 * release. The target must have the type that its mode casts to.
 */
package app.ads.widget;

import android.view.MotionEvent;
import android.view.View;

import com.unity3d.ads.adplayer.AndroidWebViewContainer;

import touch.TouchTracker;

public final class TouchDispatcher implements View.OnTouchListener {

    public final Object target;
    public final int mode;

    public TouchDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                return GestureHelper.handleTouch((GestureHelper) target, v, event);

            case 1:
                return AndroidWebViewContainer.a((AndroidWebViewContainer) target, v, event);

            default:
                TouchTracker tracker = (TouchTracker) target;

                // Only ACTION_UP counts as a tap. Before onTap runs, a 450 ms gap since the last
                // release clears recentTap, while a 120 ms gap keeps it.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    long currentTime = System.currentTimeMillis();
                    long delta = currentTime - tracker.lastTapTime;

                    // 距上次抬起超过 300ms（或时间倒退）时清除连续点击标记
                    boolean lastFlag = !(delta >= 0 && delta <= 300);

                    if (lastFlag) {
                        tracker.recentTap = false;
                    }

                    tracker.onTap();

                    tracker.recentTap = true;
                    tracker.lastTapTime = System.currentTimeMillis();
                }

                // Returning false leaves the event unconsumed, so the view still handles it.
                return false;
        }
    }
}
