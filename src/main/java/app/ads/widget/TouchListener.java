/*
 * Declares one callback that receives a MotionEvent and returns a boolean.
 */
package app.ads.widget;

import android.view.MotionEvent;

public interface TouchListener {
    boolean onTouch(MotionEvent motionEvent);
}
