/*
 * Binding for a pager screen with two indicator views whose background tints come from fixed color
 * resources. The constructor resolves a 4-slot view array: the pager sits at slot 3 through the id
 * map, and the indicators at slots 1 and 2. It then sets bit 1 so that the next a() pass tints the
 * indicators. There is no bound variable or setter, so after that pass c() returns false unless
 * mDirtyFlags is changed directly.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import pion.tech.magnifier2.R;

public final class ViewPagerBindingImpl extends ViewPagerBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pager, 3);
    }
    public final View leftIndicator;
    public final View rightIndicator;

    public ViewPagerBindingImpl(View root) {
        this(root, ViewDataBinding.f(root, 4, sViewsWithIds));
    }

    private ViewPagerBindingImpl(View root, Object[] bindings) {
        super(root, (ViewPager2) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.leftIndicator = (View) bindings[1];
        this.leftIndicator.setTag(null);
        this.rightIndicator = (View) bindings[2];
        this.rightIndicator.setTag(null);
        h(root);
        synchronized(this) {
            mDirtyFlags = 2L;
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
    @Override
    public final void a() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        long changed = dirtyFlags & 3L;
        int leftColor;
        int rightColor;
        if (changed != 0L) {
            // The layout binds a constant expression here, so this is always 0.
            int constantFlag = 1 ^ 1;
            if (changed != 0L) {
                // 0x20 and the 8 or 4 set below lie above bit 1, so they do not affect the mask 3
                // that guards the tint calls.
                dirtyFlags |= 0x20L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= constantFlag != 0 ? 8L : 4L;
            }
            int rightColorRes = 2131099797;
            leftColor = ViewDataBinding.b(2131099797, leftIndicator);
            // This branch is always taken, so the right indicator gets a different color id from
            // the left one.
            if (constantFlag == 0) {
                rightColorRes = 2131099800;
            }
            rightColor = ViewDataBinding.b(rightColorRes, rightIndicator);
        } else {
            leftColor = 0;
            rightColor = 0;
        }
        // Both conditions must hold. When the h_2 check fails, the pass still clears the flags but
        // leaves the tints as they were.
        if ((dirtyFlags & 3L) != 0L && ViewDataBinding.h_2 >= 21) {
            this.leftIndicator.setBackgroundTintList(ColorStateList.valueOf(leftColor));
            this.rightIndicator.setBackgroundTintList(ColorStateList.valueOf(rightColor));
        }
    }
}
