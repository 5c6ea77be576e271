/*
 * Abstract data-binding class for fragment_choose_version. The static inflate and bind methods all
 * go through ViewDataBinding, which builds the binding subclass for this layout and casts it back
 * to this type. That subclass maps the layout's views that have ids into the final fields given to
 * the constructor. Getters return the stored values directly, while storing and rebinding are left
 * to the subclass's setters.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pion.tech.magnifier2.R;

/**
 * Holds fixed view references for fragment_choose_version plus three bindable variables: enabled
 * (the no-ads version is chosen), price and priceStriked. A subclass pushes the variables into the
 * views on each binding pass.
 */
public abstract class FragmentChooseVersionBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnApply;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final LinearLayout btnIncludeAdsVersion;

  @NonNull
  public final LinearLayout btnNoAdVersion;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView textView;

  /**
   * This is also the view the subclass fills with priceStriked on each pass; the other fields here
   * only carry ids.
   */
  @NonNull
  public final TextView textView6;

  /**
   * mPriceStriked, mPrice and mEnabled stay null until their setters run. A null
   * mEnabled is read as false when bound.
   */
  @Bindable
  protected String mPriceStriked;

  @Bindable
  protected String mPrice;

  @Bindable
  protected Boolean mEnabled;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; it goes straight to
   * ViewDataBinding together with the component and root.
   */
  protected FragmentChooseVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnApply, ImageView btnCancel, LinearLayout btnIncludeAdsVersion,
      LinearLayout btnNoAdVersion, LinearLayout priceContainer, TableLayout tableLayout,
      TextView textView, TextView textView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.btnIncludeAdsVersion = btnIncludeAdsVersion;
    this.btnNoAdVersion = btnNoAdVersion;
    this.priceContainer = priceContainer;
    this.tableLayout = tableLayout;
    this.textView = textView;
    this.textView6 = textView6;
  }

  /**
   * Implementations store the value and schedule a rebind. Views change on the next binding pass,
   * not during this call.
   */
  public abstract void setPriceStriked(@Nullable String priceStriked);

  @Nullable
  public String getPriceStriked() {
    return mPriceStriked;
  }

  public abstract void setPrice(@Nullable String price);

  @Nullable
  public String getPrice() {
    return mPrice;
  }

  public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    return mEnabled;
  }

  @NonNull
  public static FragmentChooseVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // The short overloads all use the default component from DataBindingUtil, so custom adapters
    // apply only if that default has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChooseVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
    // inflated layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and binds the resulting view through the given
    // component; the type argument only fixes the return type.
    return ViewDataBinding.<FragmentChooseVersionBinding>inflateInternal(inflater, R.layout.fragment_choose_version, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentChooseVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with no parent, so the layout is never attached here.
    return ViewDataBinding.<FragmentChooseVersionBinding>inflateInternal(inflater, R.layout.fragment_choose_version, null, false, component);
  }

  /**
   * The view must come from fragment_choose_version, since the result is cast to this type.
   */
  public static FragmentChooseVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChooseVersionBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the static ViewDataBinding.bind with this layout's id; the cast only narrows
    // the general binding it returns.
    return (FragmentChooseVersionBinding)bind(component, view, R.layout.fragment_choose_version);
  }
}
