/*
 * Shows either subtitleView or hintView depending on mEnabled: true shows the subtitle and hides
 * the hint, and false or null does the reverse. The constructor takes the views directly.
 * mDirtyFlags starts at 0, so c() returns false and a() changes nothing until bit 0 or 1 is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import pion.tech.magnifier2.R;

public final class ToggleTextRowBindingImpl extends TextRowBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.spacer, 3);
        sViewsWithIds.put(R.id.divider, 4);
    }
    public long mDirtyFlags;

    public ToggleTextRowBindingImpl(View root, TextView hintView, TextView subtitleView, TextView titleView, TextView valueView) {
        super(root, hintView, subtitleView, titleView, valueView);
    }

    @Override
    public final void a() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean enabledValue = mEnabled;
        long enabledDirty = dirtyFlags & 3L;
        int hintVisibility = 0;
        int subtitleVisibility;
        if (enabledDirty != 0L) {
            boolean enabled;
            if (enabledValue == null) {
                enabled = false;
            } else {
                enabled = enabledValue;
            }
            if (enabledDirty != 0L) {
                // This constant and the 8 or 4 below set only bits above bit 1, so they do not
                // change the mask 3 test that guards the view updates.
                dirtyFlags |= enabled ? 32L : 16L;
            }
            boolean disabled = !enabled;
            subtitleVisibility = enabled ? 0 : 8;
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= disabled ? 8L : 4L;
            }
            // For example, mEnabled null with bit 0 set gives enabled false. hintVisibility then
            // stays 0 (VISIBLE) and subtitleVisibility becomes 8 (GONE).
            if (!disabled) {
                hintVisibility = 8;
            }
        } else {
            subtitleVisibility = 0;
        }
        if ((dirtyFlags & 3L) != 0L) {
            hintView.setVisibility(hintVisibility);
            subtitleView.setVisibility(subtitleVisibility);
        }
    }
    @Override
    public final boolean c() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
