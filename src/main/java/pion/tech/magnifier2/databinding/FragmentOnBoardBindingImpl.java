/*
 * Implements the onboarding binding by mapping six views and tracking one dirty bit for currentPos
 * plus an invalidate-all bit. Each binding pass tints two views that have no id according to the
 * position. Position 0 gives the first view grey_40 and the second grey_d9, and position 1 gives
 * the reverse. Any other value gives both views grey_d9. setCurrentPos records the change and
 * requests a rebind, and executeBindings then picks the two colours and applies them as background
 * tints.
 */
package pion.tech.magnifier2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import pion.tech.magnifier2.R;

public class FragmentOnBoardBindingImpl extends FragmentOnBoardBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 are found by id; slots 0 to 2 are the root and the two tinted views, found
        // by their binding tags.
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.layoutAds, 4);
        sViewsWithIds.put(R.id.viewGroupAds, 5);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Has no id in the layout, so this private field is the only handle on it here.
     */
    @NonNull
    private final View mboundView1;

    @NonNull
    private final View mboundView2;

    /**
     * All bits are set at the start, so the binding reports pending work before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentOnBoardBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Six slots cover indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentOnBoardBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[4], (android.widget.FrameLayout) bindings[5], (androidx.viewpager2.widget.ViewPager2) bindings[3]
                );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; the 0x3 mask in executeBindings includes it, so
                // the first pass computes both tints.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is known here; other ids return false, and a value that is not an Integer
        // fails at the cast.
        if (2 == variableId) {
            setCurrentPos((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrentPos(@Nullable Integer CurrentPos) {
        this.mCurrentPos = CurrentPos;
        synchronized(this) {
            // Example: setCurrentPos(1) leaves dirtyFlags at 0x1, which matches the 0x3 mask, so
            // both tints are recomputed, giving the first view grey_d9 and the second grey_40.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a concurrent setter schedules a
            // new pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer currentPos = mCurrentPos;
        int androidxDatabindingViewDataBindingSafeUnboxCurrentPos = 0;
        boolean currentPosZero = false;
        int colorDynamicMboundView10 = 0;
        int colorDynamicMboundView20 = 0;
        boolean currentPosOne = false;

        // safeUnbox turns a null position into 0, so an unset position gives the first view
        // grey_40 and the second grey_d9.
        if ((dirtyFlags & 0x3L) != 0) {



                // read ViewDataBinding.safeUnbox(currentPos)
                androidxDatabindingViewDataBindingSafeUnboxCurrentPos = androidx.databinding.ViewDataBinding.safeUnbox(currentPos);
                // read ViewDataBinding.safeUnbox(currentPos) == 0
                currentPosZero = (androidxDatabindingViewDataBindingSafeUnboxCurrentPos) == (0);
                // read ViewDataBinding.safeUnbox(currentPos) == 1
                currentPosOne = (androidxDatabindingViewDataBindingSafeUnboxCurrentPos) == (1);
            // Records in the local copy of the flags which branch of each view's colour choice was
            // taken; the colours themselves are resolved just below.
            if((dirtyFlags & 0x3L) != 0) {
                if(currentPosZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(currentPosOne) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read getColorFromResource(mboundView1, currentPosZero ? @color/grey_40 : @color/grey_d9)
                colorDynamicMboundView10 = getColorFromResource(mboundView1, currentPosZero ? pion.tech.commonres.R.color.grey_40 : pion.tech.commonres.R.color.grey_d9);
                // read getColorFromResource(mboundView2, currentPosOne ? @color/grey_40 : @color/grey_d9)
                colorDynamicMboundView20 = getColorFromResource(mboundView2, currentPosOne ? pion.tech.commonres.R.color.grey_40 : pion.tech.commonres.R.color.grey_d9);
        }
        // Tints are applied only on API 21 and later, where setBackgroundTintList exists; on older
        // builds the views keep their layout backgrounds.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 21

            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {

                    // Each colour int is wrapped in a single-colour ColorStateList, so the tint is
                    // the same in every view state.
                    this.mboundView1.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorDynamicMboundView10));
                    this.mboundView2.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorDynamicMboundView20));
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): currentPos
        flag 1 (0x2L): null
        flag 2 (0x4L): currentPos == 1 ? @color/grey_40 : @color/grey_d9
        flag 3 (0x8L): currentPos == 1 ? @color/grey_40 : @color/grey_d9
        flag 4 (0x10L): currentPos == 0 ? @color/grey_40 : @color/grey_d9
        flag 5 (0x20L): currentPos == 0 ? @color/grey_40 : @color/grey_d9
    flag mapping end*/
}
