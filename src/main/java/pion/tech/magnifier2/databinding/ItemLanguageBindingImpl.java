/*
 * Connects a Language value to the three views of a language row: a flag image, a country name
 * text and a selected or unselected icon. Setting the value or invalidating records a bit in
 * mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits under the
 * object lock, and if a relevant bit is set, it reads the value's flag, name and selection state
 * and writes them to the views. Every access to mDirtyFlags sits in a synchronized block because
 * the setters and the binding pass both touch it.
 */
package pion.tech.magnifier2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pion.tech.magnifier2.R;

public class ItemLanguageBindingImpl extends ItemLanguageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts and no id-only views are mapped, so mapBindings fills only the
        // tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final com.makeramen.roundedimageview.RoundedImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public ItemLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: index 0 is the root LinearLayout and indexes 1 to 3 are the bound child
        // views, matched by their layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clearing the tags after mapping removes the markers used to locate these views.
        this.mView.setTag(null);
        this.mboundView1 = (com.makeramen.roundedimageview.RoundedImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces any pending bits with the invalidate-all bit 0x2.
                // That bit still falls inside the 0x3 mask that executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x1 value-change bit, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12, the same id announced in setLanguage, is accepted. Other ids leave
        // the binding untouched and return false.
        if (12 == variableId) {
            setLanguage((pion.tech.magnifier2.framework.presentation.language.adapter.Language) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLanguage(@Nullable pion.tech.magnifier2.framework.presentation.language.adapter.Language Language) {
        this.mLanguage = Language;
        synchronized(this) {
            // OR keeps an already pending invalidate-all bit while adding the value-change bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock means a setLanguage that arrives during this pass
        // sets a fresh bit and requests another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String languageFlag = null;
        boolean languageSelected = false;
        android.graphics.drawable.Drawable languageSelectedMboundView3AndroidDrawableIcLanguageSelectMboundView3AndroidDrawableIcLanguageUnselect = null;
        pion.tech.magnifier2.framework.presentation.language.adapter.Language language = mLanguage;
        java.lang.String languageNameCountry = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null language the locals stay null and false, so the flag and text
                // receive null and the unselected icon is chosen.
                if (language != null) {
                    // read language.flag
                    languageFlag = language.getFlag();
                    // read language.nameCountry
                    languageNameCountry = language.getNameCountry();
                    // read language.selected
                    languageSelected = language.isSelected();
                }


                if ((dirtyFlags & 0x3L) != 0) {
                    if(languageSelected) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }



                    // read languageSelected ? @drawable/ic_language_select : @drawable/ic_language_unselect
                    languageSelectedMboundView3AndroidDrawableIcLanguageSelectMboundView3AndroidDrawableIcLanguageUnselect = languageSelected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.ic_language_select) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.ic_language_unselect);
        }
        // Example: after setLanguage the flags are 0x1, and 0x1 & 0x3 is nonzero, so all three
        // views are rewritten from the values read above. With flags at 0, nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {

            pion.tech.magnifier2.util.Binding_AdapterKt.setUrl(this.mboundView1, languageFlag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, languageNameCountry);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, languageSelectedMboundView3AndroidDrawableIcLanguageSelectMboundView3AndroidDrawableIcLanguageUnselect);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll then replaces this with 0x2
     * before any binding pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
