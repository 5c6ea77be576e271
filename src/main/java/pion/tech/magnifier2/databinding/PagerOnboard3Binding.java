/*
 * Declares the data-binding type for pager_onboard_3: eight views reached by id plus three
 * bindable variables whose setters are left abstract for PagerOnboard3BindingImpl, which pushes
 * their values into views. The static inflate and bind methods hand off to ViewDataBinding and
 * DataBindingUtil, which pick the concrete binding for this layout and cast it to this type.
 * Callers that pass no component get DataBindingUtil's default component. Each getter returns the
 * field its setter last wrote, or null before any set.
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

public abstract class PagerOnboard3Binding extends ViewDataBinding {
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

  @NonNull
  public final TextView textView6;

  @Bindable
  protected String mGiaGach;

  @Bindable
  protected String mGiaThat;

  @Bindable
  protected Boolean mIsNoAdsVersion;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the concrete class
   * passes 0.
   */
  protected PagerOnboard3Binding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * Implementations store the value, mark it dirty and schedule a rebind rather than touching
   * views at once.
   */
  public abstract void setGiaGach(@Nullable String giaGach);

  @Nullable
  public String getGiaGach() {
    return mGiaGach;
  }

  public abstract void setGiaThat(@Nullable String giaThat);

  @Nullable
  public String getGiaThat() {
    return mGiaThat;
  }

  public abstract void setIsNoAdsVersion(@Nullable Boolean isNoAdsVersion);

  @Nullable
  public Boolean getIsNoAdsVersion() {
    return mIsNoAdsVersion;
  }

  @NonNull
  public static PagerOnboard3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PagerOnboard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PagerOnboard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding matched to it; the type
    // argument casts the result to this class.
    return ViewDataBinding.<PagerOnboard3Binding>inflateInternal(inflater, R.layout.pager_onboard_3, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PagerOnboard3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching.
    return ViewDataBinding.<PagerOnboard3Binding>inflateInternal(inflater, R.layout.pager_onboard_3, null, false, component);
  }

  public static PagerOnboard3Binding bind(@NonNull View view) {
    // Uses the default component so bindings created without one behave alike.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PagerOnboard3Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding found for this view being a PagerOnboard3Binding; another
    // layout's view would fail here.
    return (PagerOnboard3Binding)bind(component, view, R.layout.pager_onboard_3);
  }
}
