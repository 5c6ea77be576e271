/*
 * Implements the item_custom_font binding by mapping the layout's views into the slots its parent
 * class expects. It keeps the visibility of btnApply and btnCurrent in step with isSelect.
 * setIsSelect and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object's lock; if the isSelect or full-invalidate
 * bit is set, it recomputes both visibilities.
 */
package pion.tech.magnifier2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pion.tech.magnifier2.R;

public class ItemCustomFontBindingImpl extends ItemCustomFontBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by binding tag go into fixed slots of the bindings array:
        // txvScale in slot 3 and txvSample in slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txvScale, 3);
        sViewsWithIds.put(R.id.txvSample, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemCustomFontBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array: slot 0 is the root ConstraintLayout, slots 1 and 2
        // are btnApply and btnCurrent, and slots 3 and 4 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCustomFontBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The binding tags used to locate these views are cleared once mapping is done.
        this.btnApply.setTag(null);
        this.btnCurrent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings applies visibility even if
        // setIsSelect is never called; null then counts as false, showing btnApply and hiding
        // btnCurrent.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit. It replaces any bits already set, and because it
                // falls inside the 0x3 mask, executeBindings recomputes both visibilities.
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
        // 10 is the same property id passed to notifyPropertyChanged for isSelect. Any other id is
        // rejected by returning false, and a non-Boolean value throws ClassCastException.
        if (10 == variableId) {
            setIsSelect((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelect(@Nullable Boolean IsSelect) {
        this.mIsSelect = IsSelect;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        switch (localFieldId) {
            default:
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a setIsSelect arriving during
            // this pass sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSelect = mIsSelect;
        int isSelectBtnApplyAndroidViewVisibilityGONEViewVISIBLE = 0;
        int isSelectBtnCurrentAndroidViewVisibilityVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                    boolean safeUnboxIsSelect = ViewDataBinding.safeUnbox(isSelect);
                    if((dirtyFlags & 0x3L) != 0) {
                        if(safeUnboxIsSelect) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }

                    // If isSelect is true, btnCurrent shows and btnApply hides; if false or null, the reverse.
                    isSelectBtnCurrentAndroidViewVisibilityVISIBLEViewGONE = safeUnboxIsSelect ? View.VISIBLE : View.GONE;

                    if((dirtyFlags & 0x3L) != 0) {
                        if(!safeUnboxIsSelect) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                    }

                    isSelectBtnApplyAndroidViewVisibilityGONEViewVISIBLE = safeUnboxIsSelect ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: after setIsSelect(false) the flags are 0x1, the mask matches, and btnApply
            // becomes VISIBLE while btnCurrent becomes GONE.
            this.btnApply.setVisibility(isSelectBtnApplyAndroidViewVisibilityGONEViewVISIBLE);
            this.btnCurrent.setVisibility(isSelectBtnCurrentAndroidViewVisibilityVISIBLEViewGONE);
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelect
        flag 1 (0x2L): null
        flag 2 (0x4L): isSelect ? View.GONE : View.VISIBLE (btnApply)
        flag 3 (0x8L): isSelect ? View.GONE : View.VISIBLE (btnApply)
        flag 4 (0x10L): isSelect ? View.VISIBLE : View.GONE (btnCurrent)
        flag 5 (0x20L): isSelect ? View.VISIBLE : View.GONE (btnCurrent)
    flag mapping end*/
}
