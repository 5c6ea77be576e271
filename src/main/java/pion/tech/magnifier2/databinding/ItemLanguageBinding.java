/*
 * Declares the data-binding contract for the item_language layout: a typed handle to the root
 * LinearLayout plus a bindable Language value that a subclass pushes into the row's views. The
 * inflate and bind factories all route to the ViewDataBinding internals with this layout id. They
 * use the default binding component unless one is passed, and the object returned is the concrete
 * implementation resolved for that layout.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pion.tech.magnifier2.R;
import pion.tech.magnifier2.framework.presentation.language.adapter.Language;

public abstract class ItemLanguageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mView;

  /**
   * Holds the last value given to setLanguage. Subclasses write it, and getLanguage returns it
   * unchanged, possibly null.
   */
  @Bindable
  protected Language mLanguage;

  protected ItemLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout mView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mView = mView;
  }

  /**
   * Implementations store the value, mark the binding dirty and schedule a rebind rather than
   * updating the views at once.
   */
  public abstract void setLanguage(@Nullable Language language);

  @Nullable
  public Language getLanguage() {
    return mLanguage;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @NonNull Object component) {
    return ViewDataBinding.<ItemLanguageBinding>inflateInternal(inflater, R.layout.item_language, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull Object component) {
    return ViewDataBinding.<ItemLanguageBinding>inflateInternal(inflater, R.layout.item_language, null, false, component);
  }

  public static ItemLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLanguageBinding bind(@NonNull View view, @NonNull Object component) {
    // The result is cast to this type, so the view must come from the item_language layout for the
    // cast to hold.
    return (ItemLanguageBinding)bind(component, view, R.layout.item_language);
  }
}
