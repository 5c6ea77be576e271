/*
 * Gives typed access to the onboarding layout, which has two ad containers, a ViewPager2 and one
 * bindable current position. The static factories inflate fragment_on_board, or bind an already
 * inflated root, through the data binding library, which returns the concrete subclass. Setting
 * the position through setCurrentPos makes that subclass recolour two views on its next binding
 * pass.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import pion.tech.magnifier2.R;

public abstract class FragmentOnBoardBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout layoutAds;

    @NonNull
    public final FrameLayout viewGroupAds;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Null until setCurrentPos is called; the subclass unboxes null as position 0.
     */
    @Bindable
    protected Integer mCurrentPos;

    protected FragmentOnBoardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout layoutAds, FrameLayout viewGroupAds, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutAds = layoutAds;
        this.viewGroupAds = viewGroupAds;
        this.viewPager = viewPager;
    }

    /**
     * Nothing links this value to viewPager, so the caller must set it whenever the page changes.
     */
    public abstract void setCurrentPos(@Nullable Integer CurrentPos);

    @Nullable
    public Integer getCurrentPos() {
        return mCurrentPos;
    }

    @NonNull
    public static FragmentOnBoardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOnBoardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A deprecated overload that takes an explicit component; the cast holds only if the library
     * maps fragment_on_board to this type.
     */
    @NonNull
    @Deprecated
    public static FragmentOnBoardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentOnBoardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_on_board, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentOnBoardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentOnBoardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_on_board, null, false, component);
    }

    /**
     * view must be the root of an already inflated fragment_on_board layout; the default component
     * is used.
     */
    public static FragmentOnBoardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOnBoardBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentOnBoardBinding)bind(component, view, R.layout.fragment_on_board);
    }
}
