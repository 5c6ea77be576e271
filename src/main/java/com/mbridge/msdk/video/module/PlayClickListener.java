/*
 * Handles a click on the video view by recording which kind of view was tapped as the click
 * source, then either reporting a "video_play_click" event or taking the other path when the
 * reward template mode code is 902.
 */
package com.mbridge.msdk.video.module;

import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.widget.a_2;

final class PlayClickListener extends a_2 {
    /**
     * Reached through this$0 to get the enclosing video view and its b_3 field.
     */
    final MBridgeVideoView$12 outer;

    PlayClickListener(MBridgeVideoView$12 outer) {
        super();
        this.outer = outer;
    }

    @Override
    protected final void onNoDoubleClick(View v) {
        // Click source: 1 when a text view was tapped, 2 for any other view
        if (v instanceof TextView) {
            this.outer.this$0.b_3.setTriggerClickSource(1);
        } else {
            this.outer.this$0.b_3.setTriggerClickSource(2);
        }
        // The null check runs first, so f() is only called on an existing mode; a missing mode
        // takes the event path.
        if (this.outer.this$0.b_3.getRewardTemplateMode() == null || this.outer.this$0.b_3.getRewardTemplateMode().f() != 902) {
            MBridgeVideoView.access$12600(this.outer.this$0, "video_play_click");
        } else {
            MBridgeVideoView.access$13100(this.outer.this$0);
        }
    }
}
