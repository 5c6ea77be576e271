/*
 * Drives the result-picture editing screen from one variable, the current ModeEditResult. The
 * constructor maps the inflated layout into a 24-slot view array, hands the views to the parent
 * binding and schedules a first full pass. setCurrentMode records the value and raises a dirty
 * bit. executeBindings later takes and clears those bits under the object's lock. It then compares
 * the mode against MODE_TEXT, MODE_DRAW, MODE_NONE and MODE_ZOOM and applies the resulting
 * visibilities and mode-dependent helper calls to the toolbar and tool containers; the setter
 * itself never touches a view.
 */
package pion.tech.magnifier2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pion.tech.magnifier2.R;

public class FragmentResultPictureBindingImpl extends FragmentResultPictureBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view that has an id but no binding expression to a fixed slot, 11 through 23;
     * slots 0 through 10 hold the root and the views that carry expressions, whose tags are
     * cleared in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.btnUndoDraw, 12);
        sViewsWithIds.put(R.id.btnConfirmDraw, 13);
        sViewsWithIds.put(R.id.customResulImageView, 14);
        sViewsWithIds.put(R.id.edittextContainer, 15);
        sViewsWithIds.put(R.id.edtText, 16);
        sViewsWithIds.put(R.id.btnZoom, 17);
        sViewsWithIds.put(R.id.btnDraw, 18);
        sViewsWithIds.put(R.id.btnText, 19);
        sViewsWithIds.put(R.id.rcvListColorDraw, 20);
        sViewsWithIds.put(R.id.rcvListColorText, 21);
        sViewsWithIds.put(R.id.layoutAds, 22);
        sViewsWithIds.put(R.id.adViewGroup, 23);
    }
    /**
     * Root ConstraintLayout at slot 0; it has no field in the parent binding, and here it is used
     * only to clear its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The slot count 24 is one more than the highest index used, 23, so every cast from the array
     * stays in bounds.
     */
    public FragmentResultPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast picks a slot, and the argument order must match the parent constructor's parameter
     * order exactly; a swap either throws ClassCastException or silently binds the wrong view.
     * Passing 0 as the local field count means no observable objects are tracked.
     */
    private FragmentResultPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (pion.tech.magnifier2.framework.customview.CustomResultImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.EditText) bindings[16]
            , (android.widget.FrameLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (pion.tech.magnifier2.framework.customview.SeekbarHorizontal) bindings[7]
            , (pion.tech.magnifier2.framework.customview.SeekbarHorizontal) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            );
        // Clears the tags on the views that carry expressions, after mapBindings has already
        // placed each one in the array.
        this.btnBack.setTag(null);
        this.btnConfirmText.setTag(null);
        this.btnSave.setTag(null);
        this.buttonContainer.setTag(null);
        this.colorDrawContainer.setTag(null);
        this.colorTextContainer.setTag(null);
        this.drawToolContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sbDrawWidth.setTag(null);
        this.sbZoom.setTag(null);
        this.textView.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Forces a first pass so every bound view gets its initial state even if setCurrentMode is
        // never called.
        invalidateAll();
    }

    /**
     * mDirtyFlags starts with every bit set from its initializer; this assignment, first run by
     * the constructor, replaces rather than ORs it with 0x2, the full-rebind bit, which the 0x3
     * mask in executeBindings treats like a change to currentMode.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, between a setter or invalidateAll and the next
     * executeBindings.
     */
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
     * Returns false for any id other than currentMode's, so the caller learns the variable does
     * not belong to this layout; a value of the wrong type for id 1 throws ClassCastException at
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of currentMode
        if (1 == variableId) {
            setCurrentMode((pion.tech.magnifier2.util.ModeEditResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the mode, raises dirty bit 0x1, notifies observers of property id 1, then schedules a
     * rebind; null is accepted and matches none of the modes in executeBindings.
     */
    public void setCurrentMode(@Nullable pion.tech.magnifier2.util.ModeEditResult CurrentMode) {
        this.mCurrentMode = CurrentMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (local field count 0), so there is never a field change
     * to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a setter running during this pass raises fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        pion.tech.magnifier2.util.ModeEditResult currentMode = mCurrentMode;
        int colorDrawContainerVisibility = 0;
        int drawToolContainerVisibility = 0;
        int colorTextContainerVisibility = 0;
        int btnSaveVisibility = 0;
        int buttonContainerVisibility = 0;
        int btnConfirmTextVisibility = 0;
        boolean currentModeModeZoom = false;
        boolean currentModeModeText = false;
        boolean currentModeModeDraw = false;
        boolean currentModeModeNone = false;
        boolean currentModeModeNoneTrueCurrentModeModeZoom = false;

        // Mask 0x3 covers both a currentMode change and a full rebind; each boolean is a plain ==
        // against an enum constant, so a null mode makes all of them false.
        if ((dirtyFlags & 0x3L) != 0) {
            currentModeModeText = currentMode == pion.tech.magnifier2.util.ModeEditResult.MODE_TEXT;
            currentModeModeDraw = currentMode == pion.tech.magnifier2.util.ModeEditResult.MODE_DRAW;
            currentModeModeNone = currentMode == pion.tech.magnifier2.util.ModeEditResult.MODE_NONE;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= currentModeModeText ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= currentModeModeDraw ? 0x8L : 0x4L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // 0x440 includes bit 0x40, which gates the zoom comparison below; MODE_NONE adds
                // 0x880 instead, which leaves 0x40 clear.
                dirtyFlags |= currentModeModeNone ? 0x880L : 0x440L;
            }

            btnConfirmTextVisibility = currentModeModeText ? View.VISIBLE : View.GONE;
            colorTextContainerVisibility = currentModeModeText ? View.VISIBLE : View.GONE;
            colorDrawContainerVisibility = currentModeModeDraw ? View.VISIBLE : View.GONE;
            drawToolContainerVisibility = currentModeModeDraw ? View.VISIBLE : View.GONE;
            btnSaveVisibility = currentModeModeNone ? View.VISIBLE : View.GONE;
        }
        // the zoom check is only read when the mode is not MODE_NONE
        if ((dirtyFlags & 0x40L) != 0) {
            currentModeModeZoom = currentMode == pion.tech.magnifier2.util.ModeEditResult.MODE_ZOOM;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: MODE_ZOOM gives none=false, bit 0x40 set, zoom=true, so buttonContainer is
            // VISIBLE while btnSave and every other container are GONE. MODE_DRAW gives
            // zoom=false, so buttonContainer is GONE and both draw containers are VISIBLE. Null
            // leaves all of them GONE.
            currentModeModeNoneTrueCurrentModeModeZoom = currentModeModeNone ? true : currentModeModeZoom;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= currentModeModeNoneTrueCurrentModeModeZoom ? 0x20L : 0x10L;
            }
            buttonContainerVisibility = currentModeModeNoneTrueCurrentModeModeZoom ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The back icon, the two seekbars and the title text go to Binding_AdapterKt helpers
            // that receive the raw mode, possibly null; each seekbar call also passes the mode
            // that seekbar belongs to.
            pion.tech.magnifier2.util.Binding_AdapterKt.setIconInMode(this.btnBack, currentMode);
            this.btnConfirmText.setVisibility(btnConfirmTextVisibility);
            this.btnSave.setVisibility(btnSaveVisibility);
            this.buttonContainer.setVisibility(buttonContainerVisibility);
            this.colorDrawContainer.setVisibility(colorDrawContainerVisibility);
            this.colorTextContainer.setVisibility(colorTextContainerVisibility);
            this.drawToolContainer.setVisibility(drawToolContainerVisibility);
            pion.tech.magnifier2.util.Binding_AdapterKt.setVisibleInMode(this.sbDrawWidth, pion.tech.magnifier2.util.ModeEditResult.MODE_DRAW, currentMode);
            pion.tech.magnifier2.util.Binding_AdapterKt.setVisibleInMode(this.sbZoom, pion.tech.magnifier2.util.ModeEditResult.MODE_ZOOM, currentMode);
            pion.tech.magnifier2.util.Binding_AdapterKt.setTextInMode(this.textView, currentMode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): currentMode
        flag 1 (0x2L): null
    flag mapping end*/
}
