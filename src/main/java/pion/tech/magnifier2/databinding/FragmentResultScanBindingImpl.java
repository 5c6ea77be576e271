/*
 * Binds the result-scan layout to a single Boolean, isShowingText, which switches between the
 * scanned text and the image thumbnail. The constructor maps the layout into a 17-slot view array,
 * passes the id'd views up, keeps three expression-only views locally and schedules a first pass.
 * setIsShowingText stores the value and raises dirty bit 0x1. executeBindings takes and clears the
 * bits under lock, unboxes the value, sets the thumbnail and text visibilities opposite to each
 * other, and hands two unnamed TextViews opposite states.
 */
package pion.tech.magnifier2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pion.tech.magnifier2.R;

public class FragmentResultScanBindingImpl extends FragmentResultScanBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Id'd views without expressions get slots 5 through 16; slots 0 to 4 are the root, the
        // two unnamed TextViews, txvTextScanned and imvImageThumbnail, which carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.btnBack, 6);
        sViewsWithIds.put(R.id.btnModeShow, 7);
        sViewsWithIds.put(R.id.linearLayout2, 8);
        sViewsWithIds.put(R.id.btnCopy, 9);
        sViewsWithIds.put(R.id.btnShare, 10);
        sViewsWithIds.put(R.id.btnDelete, 11);
        sViewsWithIds.put(R.id.layoutAds, 12);
        sViewsWithIds.put(R.id.adViewGroup, 13);
        sViewsWithIds.put(R.id.noTextView, 14);
        sViewsWithIds.put(R.id.view1, 15);
        sViewsWithIds.put(R.id.btnTryAgain, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView1 and mboundView2 have no id, so these fields are the only references this binding
     * keeps to them.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * 17 is one more than the highest slot, 16, used for btnTryAgain.
     */
    public FragmentResultScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentResultScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[15]
            );
        // Clears tags only on the views that carry expressions, after mapBindings has placed them
        // in the array.
        this.imvImageThumbnail.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.txvTextScanned.setTag(null);
        setRootTag(root);
        // First full pass, so the visibilities are set even if isShowingText is never assigned;
        // with null they resolve as for false.
        invalidateAll();
    }

    /**
     * Sets the dirty bits to exactly 0x2, the full-rebind bit, which the 0x3 mask in
     * executeBindings treats the same as a change to isShowingText.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only id 11 is accepted; any other id returns false and leaves state untouched, and a
     * non-Boolean value for id 11 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the variable id of isShowingText
        if (11 == variableId) {
            setIsShowingText((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, raises bit 0x1, notifies property 11 and schedules a rebind; the views
     * change only in the next executeBindings.
     */
    public void setIsShowingText(@Nullable java.lang.Boolean IsShowingText) {
        this.mIsShowingText = IsShowingText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a set during this pass raises new bits and gets
        // its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isShowingText = mIsShowingText;
        int isShowingTextViewGONEViewVISIBLE = 0;
        int isShowingTextViewVISIBLEViewGONE = 0;
        boolean isShowingTextUnboxed = false;
        boolean notIsShowingText = false;

        // Mask 0x3 covers a change to isShowingText or a full rebind; safeUnbox below turns null
        // into false, so an unset value behaves as not showing text.
        if ((dirtyFlags & 0x3L) != 0) {
            // read isShowingText
            isShowingTextUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isShowingText);
            if((dirtyFlags & 0x3L) != 0) {
                if(isShowingTextUnboxed) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


            // read isShowingText ? View.GONE : View.VISIBLE
            isShowingTextViewGONEViewVISIBLE = ((isShowingTextUnboxed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read isShowingText ? View.VISIBLE : View.GONE
            isShowingTextViewVISIBLEViewGONE = ((isShowingTextUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read !isShowingText
            notIsShowingText = !isShowingTextUnboxed;
        }
        // Example: true gives thumbnail GONE, text VISIBLE and notIsShowingText false; false or
        // null gives thumbnail VISIBLE, text GONE and notIsShowingText true.
        if ((dirtyFlags & 0x3L) != 0) {
            this.imvImageThumbnail.setVisibility(isShowingTextViewGONEViewVISIBLE);
            // mboundView1 receives the raw Boolean, which may be null, while mboundView2 receives
            // the unboxed negation; with null the first helper call sees null and the second sees
            // true.
            pion.tech.magnifier2.util.Binding_AdapterKt.setBackGroundWhenChooseModeDisplay(this.mboundView1, isShowingText);
            pion.tech.magnifier2.util.Binding_AdapterKt.setBackGroundWhenChooseModeDisplay(this.mboundView2, notIsShowingText);
            this.txvTextScanned.setVisibility(isShowingTextViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isShowingText
        flag 1 (0x2L): null
    flag mapping end*/
}
