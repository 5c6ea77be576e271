/*
 * Concrete binding that maps the row's enabled, title and subtitle variables onto its views.
 * setEnabled records bit 0 in mDirtyFlags before calling g(). a() swaps the flags out for zero
 * under the lock and applies only the changes whose bits were set, and c() returns true while any
 * bit is waiting. enabled swaps the tints of the two cards and chooses between panelLayout and
 * statusView. mTitle is written to subtitleView and mSubtitle to valueView.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.appevents.i_2;

import pion.tech.magnifier2.R;

public final class ResultItemBindingImpl extends ResultItemBinding  {

    /**
     * Assigns ids to slots 7 to 13 of the 14-slot array read by the private constructor. Slots 0
     * to 6 are read there too but are not listed here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.panel_layout, 7);
        sViewsWithIds.put(R.id.top_background, 8);
        sViewsWithIds.put(R.id.leftContainer, 9);
        sViewsWithIds.put(R.id.rightContainer, 10);
        sViewsWithIds.put(R.id.bottomContainer, 11);
        sViewsWithIds.put(R.id.label_view, 12);
        sViewsWithIds.put(R.id.icon_view, 13);
    }
    public final androidx.cardview.widget.CardView cardLeft;
    public final androidx.cardview.widget.CardView cardRight;
    public final android.widget.TextView statusView;
    public final androidx.constraintlayout.widget.ConstraintLayout panelLayout;
    public final android.widget.TextView subtitleView;

    public ResultItemBindingImpl(View root) {
        this(root, ViewDataBinding.f(root, 14, sViewsWithIds));
    }

    /**
     * Unlike the compact variant, slot 12 goes to the base class as labelView. Slots 13, 9, 10 and
     * 6 supply the icon, the containers and the value view. Slots 1 to 5 become the fields
     * declared in this class.
     */
    private ResultItemBindingImpl(View root, Object[] bindings) {
        super(root, (TextView) bindings[12], (ImageView) bindings[13], (LinearLayout) bindings[9],
                (LinearLayout) bindings[10], (TextView) bindings[6]);
        // Views with ids that this binding does not keep.
        LinearLayout bottomContainer = (LinearLayout) bindings[11];
        TableLayout topBackground = (TableLayout) bindings[8];
        TextView panelLabel = (TextView) bindings[7];
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.cardLeft = (androidx.cardview.widget.CardView) bindings[1];
        this.cardLeft.setTag(null);
        this.cardRight = (androidx.cardview.widget.CardView) bindings[2];
        this.cardRight.setTag(null);
        this.statusView = (android.widget.TextView) bindings[3];
        this.statusView.setTag(null);
        this.panelLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.panelLayout.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[5];
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        h(root);
        synchronized(this) {
            // The mask 9 covers the enabled work and the masks 0xa and 0xc cover the two texts.
            // Each of them contains bit 3, so starting at 8 makes the first pass update every
            // bound view.
            mDirtyFlags = 8L;
        }
        g();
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

    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enabled
        flag 1 (0x2L): title
        flag 2 (0x4L): subtitle
        flag 3 (0x8L): full rebind
    flag mapping end*/
    @Override
    public final void a() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing the flags inside one lock keeps a bit set by a concurrent setter
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean enabledValue = mEnabled;
        String titleValue = mTitle;
        String subtitleValue = mSubtitle;
        long enabledDirty = dirtyFlags & 9L;
        int statusVisibility = 0;
        int panelVisibility;
        int leftTint;
        int rightTint;
        if (enabledDirty != 0L) {
            boolean enabled;
            if (enabledValue == null) {
                enabled = false;
            } else {
                enabled = enabledValue;
            }
            if (enabledDirty != 0L) {
                // The ored constants touch only bits above bit 3, so none of the masks tested
                // later changes.
                dirtyFlags |= enabled ? 2720L : 1360L;
            }
            // Visibility 0 is View.VISIBLE and 8 is View.GONE. When enabled is true, panelLayout
            // shows and statusView hides; when it is false or null, the opposite holds.
            panelVisibility = enabled ? 0 : 8;
            if (enabled) {
                statusVisibility = 8;
            }
            // The left card takes the first color id when enabled and the second when disabled.
            // The right card always takes the other one.
            leftTint = enabled ? ViewDataBinding.b(2131100563, cardLeft) : ViewDataBinding.b(2131099688, cardLeft);
            rightTint = enabled ? ViewDataBinding.b(2131099688, cardRight) : ViewDataBinding.b(2131100563, cardRight);
        } else {
            leftTint = 0;
            rightTint = 0;
            panelVisibility = 0;
        }
        long titleDirty = 0xaL & dirtyFlags;
        long subtitleDirty = 0xcL & dirtyFlags;
        // This block shares its mask with the branch above, so it never sees the zeroed defaults.
        // For example, a pass with only bit 2 set skips it and just writes mSubtitle into
        // valueView.
        if ((dirtyFlags & 9L) != 0L) {
            if (ViewDataBinding.h_2 >= 21) {
                this.cardLeft.setBackgroundTintList(ColorStateList.valueOf(leftTint));
                this.cardRight.setBackgroundTintList(ColorStateList.valueOf(rightTint));
            }
            this.statusView.setVisibility(statusVisibility);
            this.panelLayout.setVisibility(panelVisibility);
        }
        if (titleDirty != 0L) {
            i_2.r(this.subtitleView, titleValue);
        }
        if (subtitleDirty != 0L) {
            i_2.r(this.valueView, subtitleValue);
        }
    }

    @Override
    public final void setEnabled(Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            // Setting bit 0 makes the next pass recompute the tints and visibility. A direct write
            // to mTitle or mSubtitle marks nothing, so that text appears only once bit 1, 2 or 3
            // is set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        g();
    }
}
