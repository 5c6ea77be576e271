/*
 * Concrete binding for fragment_choose_version that turns the three variables into view state.
 * mapBindings collects the layout's views into a 14-slot array, and the private constructor casts
 * each slot to its view type and passes the id-only views to the parent. Each setter stores its
 * value, ORs a dirty bit under the object's lock, notifies property listeners and requests a
 * rebind. executeBindings later takes and clears the bits and rewrites only the views whose mask
 * overlaps them: enabled drives two visibilities and two card tints, while price and priceStriked
 * each drive one text.
 */
package pion.tech.magnifier2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pion.tech.magnifier2.R;

public class FragmentChooseVersionBindingImpl extends FragmentChooseVersionBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. Slots 0 to 6 hold views with
        // bound expressions; slots 7 to 13 hold views that only have ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView, 7);
        sViewsWithIds.put(R.id.tableLayout, 8);
        sViewsWithIds.put(R.id.btnIncludeAdsVersion, 9);
        sViewsWithIds.put(R.id.btnNoAdVersion, 10);
        sViewsWithIds.put(R.id.priceContainer, 11);
        sViewsWithIds.put(R.id.btnApply, 12);
        sViewsWithIds.put(R.id.btnCancel, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Views in slots 1 to 5 exist only in this class: two cards tinted by enabled, mboundView3 and
     * mboundView4 whose visibility it flips, and mboundView5, which shows price.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public FragmentChooseVersionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size for slots 0 through 13. It must cover every index used in
        // sViewsWithIds and in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * bindings is the array mapBindings filled; slots 12, 13, 9, 10, 11, 8, 7 and 6 go to the
     * parent's public fields, so the order of these casts must match the parent constructor's
     * parameters.
     */
    private FragmentChooseVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TableLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags that were used to find these views are cleared once each view is captured. The
        // root is then tagged with this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.cardview.widget.CardView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // textView6 sits in slot 6 and has a bound expression, so its tag is cleared like those of
        // slots 0 to 5.
        this.textView6.setTag(null);
        setRootTag(root);
        // Sets flag 3 so the first pass writes every view, even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Bit 0x8 is part of every mask in
                // executeBindings (0x9, 0xa, 0xc), so all views are rewritten.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings instead of running it now; on the constructor path, this makes
        // the first pass write every bound view.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the 0x8 left by invalidateAll, counts as pending; there are no
        // included bindings to ask as well.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts ids 13, 14 and 15 (enabled, price, priceStriked: the ids after the app's twelve
     * others) and returns false for any other id. A value of the wrong type throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // variableSet starts true and is cleared only in the final else, so an unknown id leaves
        // every field and flag untouched.
        boolean variableSet = true;
        if (13 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else if (14 == variableId) {
            setPrice((java.lang.String) variable);
        }
        else if (15 == variableId) {
            setPriceStriked((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the lock is taken; only the flag update is synchronized.
     */
    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            // Each setter sets only its own bit, and several sets before the next pass collapse
            // into one pass. For example, after setPrice alone the flags are 0x2: 0x2 & 0x9 is
            // 0, so visibility is untouched, while 0x2 & 0xa is nonzero, so only mboundView5 gets
            // new text.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered for property id 13 that enabled changed; it fires even when
        // the new value equals the old one.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setPrice(@Nullable java.lang.String price) {
        this.mPrice = price;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setPriceStriked(@Nullable java.lang.String priceStriked) {
        this.mPriceStriked = priceStriked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setter that runs during this pass
        // then sets fresh bits and triggers a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read after the lock is released, so a setter running at the same time
        // may leave a newer value here whose bit is already set for the next pass.
        java.lang.Boolean enabled = mEnabled;
        java.lang.String price = mPrice;
        java.lang.String priceStriked = mPriceStriked;
        // These defaults are never written to views. Each value is computed and applied under the
        // same mask, 0x9.
        boolean androidxDatabindingViewDataBindingSafeUnboxEnabled = false;
        int enabledViewVISIBLEViewGONE = 0;
        int enabledViewGONEViewVISIBLE = 0;
        int enabledColorTransparentColorBlueMboundView1 = 0;
        int enabledColorBlueColorTransparentMboundView2 = 0;

        // Example: setEnabled(null) sets 0x1, and 0x1 & 0x9 is nonzero; safeUnbox turns null into
        // false, so the values below give mboundView3 VISIBLE, mboundView4 GONE, card 1 blue and
        // card 2 transparent.
        if ((dirtyFlags & 0x9L) != 0) {
        // read androidx.databinding.ViewDataBinding.safeUnbox(enabled)
        androidxDatabindingViewDataBindingSafeUnboxEnabled = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
            if((dirtyFlags & 0x9L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxEnabled) {
                        // These higher bits record which side of the conditional was chosen; no
                        // later mask in this method tests them, and they are dropped along with
                        // dirtyFlags.
                        dirtyFlags |= 0xaa0L;
                }
                else {
                        dirtyFlags |= 0x550L;
                }
            }
        // read androidx.databinding.ViewDataBinding.safeUnbox(enabled) ? View.VISIBLE : View.GONE
        enabledViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read androidx.databinding.ViewDataBinding.safeUnbox(enabled) ? View.GONE : View.VISIBLE
        enabledViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxEnabled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        // read androidx.databinding.ViewDataBinding.safeUnbox(enabled) ? @pion.tech.commonres:color/transparent : @pion.tech.commonres:color/blue
        enabledColorTransparentColorBlueMboundView1 = ((androidxDatabindingViewDataBindingSafeUnboxEnabled) ? (getColorFromResource(mboundView1, pion.tech.commonres.R.color.transparent)) : (getColorFromResource(mboundView1, pion.tech.commonres.R.color.blue)));
        // read androidx.databinding.ViewDataBinding.safeUnbox(enabled) ? @pion.tech.commonres:color/blue : @pion.tech.commonres:color/transparent
        enabledColorBlueColorTransparentMboundView2 = ((androidxDatabindingViewDataBindingSafeUnboxEnabled) ? (getColorFromResource(mboundView2, pion.tech.commonres.R.color.blue)) : (getColorFromResource(mboundView2, pion.tech.commonres.R.color.transparent)));
            }
        // batch finished

        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            if (getBuildSdkInt() >= 21) {
                        // When true, card 1 is tinted transparent and card 2 blue; when false, the
                        // reverse. Background tint needs API 21, so on older builds only the
                        // visibility changes below take effect.
                        mboundView1.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(enabledColorTransparentColorBlueMboundView1));
                        mboundView2.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(enabledColorBlueColorTransparentMboundView2));
                }
            // mboundView3 shows only when enabled is false or null, and mboundView4 only when it
            // is true, so exactly one of the two is visible after any pass that covers 0x9.
            this.mboundView3.setVisibility(enabledViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(enabledViewVISIBLEViewGONE);
        }
        // The mask 0xa is price (0x2) plus full invalidation (0x8). Likewise 0xc below is
        // priceStriked (0x4) plus 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, price);
        }
        // Example: setPriceStriked(null) sets 0x4, and 0x4 & 0xc is nonzero, so null is passed to
        // setText for textView6; 0x4 & 0x9 and 0x4 & 0xa are both 0, so every other view is left
        // as it was.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView6, priceStriked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enabled
        flag 1 (0x2L): price
        flag 2 (0x4L): priceStriked
        flag 3 (0x8L): null
    flag mapping end*/
}
