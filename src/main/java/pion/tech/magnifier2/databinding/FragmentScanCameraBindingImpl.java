/*
 * Binds the scan-camera layout to two independent Booleans, isFlashOn and isNegativeOn, each
 * driving one button's icon. Each setter stores its value and raises its own dirty bit.
 * executeBindings takes and clears the bits under lock and updates only a button whose own bit, or
 * the full-rebind bit 0x4, is set. The constructor maps the layout into an 11-slot array, passes
 * the id'd views up and schedules the first full pass.
 */
package pion.tech.magnifier2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pion.tech.magnifier2.R;

public class FragmentScanCameraBindingImpl extends FragmentScanCameraBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Id'd views without expressions take slots 3 through 10; slots 0 to 2 are the root,
        // btnNegative and btnFlash.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cameraView, 3);
        sViewsWithIds.put(R.id.btnBack, 4);
        sViewsWithIds.put(R.id.linearLayout, 5);
        sViewsWithIds.put(R.id.btnGallery, 6);
        sViewsWithIds.put(R.id.btnTakePhoto, 7);
        sViewsWithIds.put(R.id.gridContainer, 8);
        sViewsWithIds.put(R.id.layoutAds, 9);
        sViewsWithIds.put(R.id.adViewGroup, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentScanCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one more than the highest slot used, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentScanCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (com.otaliastudios.cameraview.CameraView) bindings[3]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Clears tags only on the views that carry expressions, after mapBindings has placed them.
        this.btnFlash.setTag(null);
        this.btnNegative.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; both masks in executeBindings include it, so both
                // icons are refreshed. It replaces the all-ones starting value before any pass
                // runs.
                mDirtyFlags = 0x4L;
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

    /**
     * Any other id returns false; a non-Boolean value throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the variable id of isNegativeOn, 7 of isFlashOn
        if (8 == variableId) {
            setIsNegativeOn((java.lang.Boolean) variable);
        }
        else if (7 == variableId) {
            setIsFlashOn((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Raises bit 0x2 only, so the next pass touches btnFlash and leaves btnNegative alone.
     */
    public void setIsFlashOn(@Nullable java.lang.Boolean IsFlashOn) {
        this.mIsFlashOn = IsFlashOn;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Raises bit 0x1 only, the negative button's bit.
     */
    public void setIsNegativeOn(@Nullable java.lang.Boolean IsNegativeOn) {
        this.mIsNegativeOn = IsNegativeOn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change during the pass gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both Booleans are passed as they are, so null reaches the icon helper unchanged.
        java.lang.Boolean isNegativeOn = mIsNegativeOn;
        java.lang.Boolean isFlashOn = mIsFlashOn;

        // Example: after only setIsFlashOn, the flags are 0x2; 0x2 & 0x6 is nonzero, so btnFlash
        // updates, and 0x2 & 0x5 is zero, so btnNegative keeps its icon. After invalidateAll, 0x4
        // matches both masks.
        if ((dirtyFlags & 0x6L) != 0) {
            pion.tech.magnifier2.util.Binding_AdapterKt.setIconWhenButtonActive(this.btnFlash, isFlashOn);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            pion.tech.magnifier2.util.Binding_AdapterKt.setIconWhenButtonActive(this.btnNegative, isNegativeOn);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isNegativeOn
        flag 1 (0x2L): isFlashOn
        flag 2 (0x4L): null
    flag mapping end*/
}
