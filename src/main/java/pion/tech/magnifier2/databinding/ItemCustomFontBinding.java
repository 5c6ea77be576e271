/*
 * Declares the binding for item_custom_font: four TextViews and one bindable Boolean, isSelect,
 * whose setter ItemCustomFontBindingImpl supplies. The static inflate and bind methods without a
 * component argument pass DataBindingUtil's default component to the deprecated overloads. Those
 * overloads do the actual inflating or binding through ViewDataBinding for this layout id.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pion.tech.magnifier2.R;

public abstract class ItemCustomFontBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView btnCurrent;

  @NonNull
  public final TextView txvSample;

  @NonNull
  public final TextView txvScale;

  /**
   * Holds the last value given to setIsSelect; it may be null, which the bindings treat as false.
   */
  @Bindable
  protected Boolean mIsSelect;

  /**
   * _localFieldCount is the number of observable fields the binding watches;
   * ItemCustomFontBindingImpl passes 0.
   */
  protected ItemCustomFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnApply, TextView btnCurrent, TextView txvSample, TextView txvScale) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApply = btnApply;
    this.btnCurrent = btnCurrent;
    this.txvSample = txvSample;
    this.txvScale = txvScale;
  }

  /**
   * ItemCustomFontBindingImpl stores the value, marks the binding dirty and requests a rebind that
   * updates the button visibilities.
   */
  public abstract void setIsSelect(@Nullable Boolean isSelect);

  @Nullable
  public Boolean getIsSelect() {
    return mIsSelect;
  }

  @NonNull
  public static ItemCustomFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCustomFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCustomFontBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_custom_font with the given root and attachToRoot and returns the binding
    // created for that layout.
    return ViewDataBinding.<ItemCustomFontBinding>inflateInternal(inflater, R.layout.item_custom_font, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCustomFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemCustomFontBinding>inflateInternal(inflater, R.layout.item_custom_font, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ItemCustomFontBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCustomFontBinding)bind(component, view, R.layout.item_custom_font);
  }
}
