/*
 * Implements the magnifier camera binding by mapping fifteen views from the inflated hierarchy and
 * keeping one dirty bit per bindable variable in a single long. Each setter stores its value, sets
 * its bit under the object lock, notifies property listeners and requests a rebind. setVariable
 * routes numeric variable ids to those setters. When the library runs executeBindings, only views
 * whose bit, or the invalidate-all bit 0x10, is set are updated, and the constructor's
 * invalidateAll makes the first pass refresh all four bound views.
 */
package pion.tech.magnifier2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import pion.tech.magnifier2.R;
import pion.tech.magnifier2.util.Binding_AdapterKt;

public class FragmentMagnifierCameraBindingImpl extends FragmentMagnifierCameraBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 5 to 14 are views found by id; slots 0 to 4 are the root and the four views that
        // carry binding expressions, found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cameraView, 5);
        sViewsWithIds.put(R.id.btnBack, 6);
        sViewsWithIds.put(R.id.sbZoom, 7);
        sViewsWithIds.put(R.id.view, 8);
        sViewsWithIds.put(R.id.sbSharpen, 9);
        sViewsWithIds.put(R.id.sbBrightness, 10);
        sViewsWithIds.put(R.id.linearLayout, 11);
        sViewsWithIds.put(R.id.btnTakePhoto, 12);
        sViewsWithIds.put(R.id.layoutAds, 13);
        sViewsWithIds.put(R.id.adViewGroup, 14);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings is already true before the constructor's
     * invalidateAll narrows the flags to 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentMagnifierCameraBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The array has 15 slots, covering indices 0 to 14 used in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentMagnifierCameraBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[14], (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[12], (android.widget.TextView) bindings[2], (com.otaliastudios.cameraview.CameraView) bindings[5], (android.widget.FrameLayout) bindings[13], (android.widget.LinearLayout) bindings[11], (pion.tech.magnifier2.framework.customview.SeekbarVertical) bindings[10], (pion.tech.magnifier2.framework.customview.SeekbarVertical) bindings[9], (pion.tech.magnifier2.framework.customview.SeekbarHorizontal) bindings[7], (android.view.View) bindings[8]
                );
        // Clears the binding tags these views carried in the layout now that they have been mapped
        // to fields.
        this.btnFishEye.setTag(null);
        this.btnFlash.setTag(null);
        this.btnNegative.setTag(null);
        this.btnZoomNumber.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view to this binding so the static bind and DataBindingUtil lookups can
        // find it later.
        setRootTag(root);
        // Runs last so the first binding pass is scheduled only after every view field is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: any single pending bits are replaced, because
                // 0x10 already matches every mask in executeBindings.
                mDirtyFlags = 0x10L;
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
        // Unknown ids return false so the caller can tell the variable does not belong to this
        // layout; a value of the wrong type throws ClassCastException at the cast.
        if (8 == variableId) {
            setIsNegativeOn((Boolean) variable);
        }
        else if (3 == variableId) {
            setCurrentZoom((Integer) variable);
        }
        else if (6 == variableId) {
            setIsFishEyeOn((Boolean) variable);
        }
        else if (7 == variableId) {
            setIsFlashOn((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrentZoom(@Nullable Integer CurrentZoom) {
        this.mCurrentZoom = CurrentZoom;
        synchronized(this) {
            // Example: with only this bit pending, dirtyFlags is 0x2, only the 0x12 mask matches
            // in executeBindings, and just the zoom label is redrawn.
            mDirtyFlags |= 0x2L;
        }
        // 3 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setIsFishEyeOn(@Nullable Boolean IsFishEyeOn) {
        this.mIsFishEyeOn = IsFishEyeOn;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setIsFlashOn(@Nullable Boolean IsFlashOn) {
        this.mIsFlashOn = IsFlashOn;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setIsNegativeOn(@Nullable Boolean IsNegativeOn) {
        this.mIsNegativeOn = IsNegativeOn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding tracks no observable fields (its local field count is 0), so no field change
        // ever leads to a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step, so a setter called during the pass
        // sets a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are read after the flags; a value set between the two reads is applied now and
        // applied again on the next pass.
        java.lang.Boolean isNegativeOn = mIsNegativeOn;
        java.lang.Integer currentZoom = mCurrentZoom;
        java.lang.Boolean isFishEyeOn = mIsFishEyeOn;
        java.lang.Boolean isFlashOn = mIsFlashOn;
        // Each mask pairs the variable's own bit with the 0x10 invalidate-all bit; a null flag is
        // passed to the adapter unchanged.
        if ((dirtyFlags & 0x14L) != 0) {
                Binding_AdapterKt.setIconWhenButtonActive(this.btnFishEye, isFishEyeOn);
        }
        if ((dirtyFlags & 0x18L) != 0) {
                Binding_AdapterKt.setIconWhenButtonActive(this.btnFlash, isFlashOn);
        }
        if ((dirtyFlags & 0x11L) != 0) {
                Binding_AdapterKt.setIconWhenButtonActive(this.btnNegative, isNegativeOn);
        }
        // currentZoom may be null here, and setTextZoom receives it as is.
        if ((dirtyFlags & 0x12L) != 0) {
                Binding_AdapterKt.setTextZoom(this.btnZoomNumber, currentZoom);
        }
    }
    /* flag mapping
        flag 0 (0x1L): isNegativeOn
        flag 1 (0x2L): currentZoom
        flag 2 (0x4L): isFishEyeOn
        flag 3 (0x8L): isFlashOn
        flag 4 (0x10L): null
    flag mapping end*/
}
