/*
 * Concrete binding that turns the compact row's three variables into view state. setEnabled marks
 * bit 0 of mDirtyFlags and calls g(). a() takes and clears all bits under the object lock and
 * updates only the views whose bits are set, and c() reports whether any bit is pending. enabled
 * drives the two card tints and decides whether statusView or panelLayout is shown. mTitle fills
 * subtitleView and mSubtitle fills valueView.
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

public final class ResultCompactBindingImpl extends ResultCompactBinding  {

    /**
     * Maps view ids to slots 7 to 13 of the 14-slot array used by the private constructor. That
     * constructor also reads slots 0 to 6, which have no entry here.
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

    public ResultCompactBindingImpl(View root) {
        this(root, ViewDataBinding.f(root, 14, sViewsWithIds));
    }

    /**
     * Slot 0 is the root ConstraintLayout. Slots 1 to 5 become the two cards, statusView,
     * panelLayout and subtitleView. The base class gets the icon, both containers and the value
     * view from slots 13, 9, 10 and 6.
     */
    private ResultCompactBindingImpl(View root, Object[] bindings) {
        super(root, (ImageView) bindings[13], (LinearLayout) bindings[9], (LinearLayout) bindings[10],
                (TextView) bindings[6]);
        // Views with ids that this binding does not keep.
        TextView labelView = (TextView) bindings[12];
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
            // Bit 3 lies inside every mask that a() tests (9, 0xa and 0xc), so the first pass sets
            // the tints, the visibility and both texts. This assignment also replaces the all-ones
            // initial value of the field.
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
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags in one locked step means a setter that runs during
            // this pass leaves its bit for the next pass instead of losing it.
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
                // Both constants set only bits above bit 3, so they leave every mask tested later
                // in this method unchanged.
                dirtyFlags |= enabled ? 2720L : 1360L;
            }
            // 0 and 8 are View.VISIBLE and View.GONE. An enabled row shows panelLayout and hides
            // statusView; a disabled or null one does the reverse.
            panelVisibility = enabled ? 0 : 8;
            if (enabled) {
                statusVisibility = 8;
            }
            // The same two color resource ids swap between the cards, so the left and right cards
            // always take opposite ones.
            leftTint = enabled ? ViewDataBinding.b(2131100563, cardLeft) : ViewDataBinding.b(2131099688, cardLeft);
            rightTint = enabled ? ViewDataBinding.b(2131099688, cardRight) : ViewDataBinding.b(2131100563, cardRight);
        } else {
            leftTint = 0;
            rightTint = 0;
            panelVisibility = 0;
        }
        long titleDirty = 0xaL & dirtyFlags;
        long subtitleDirty = 0xcL & dirtyFlags;
        // This test uses the same mask as the branch above, so the zero values from the else
        // branch are never applied. For example, with only bit 1 set, this block and the valueView
        // update are both skipped, and only subtitleView receives mTitle.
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
            // Bit 0 makes the next pass recompute the tints and visibility. mTitle and mSubtitle
            // have no setter here, so writing them directly marks no bit; their text changes only
            // on a pass where bit 1, 2 or 3 is set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        g();
    }
}
