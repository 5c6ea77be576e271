/*
 * Binds the layout_guide_function_magnifier layout, which exposes no child views, only its
 * ScrollView root. inflate creates the view unattached, adds it to the parent when asked and hands
 * it to bind, which checks the root for null and wraps it.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pion.tech.magnifier2.R;

public final class LayoutGuideFunctionMagnifierBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private LayoutGuideFunctionMagnifierBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuideFunctionMagnifierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideFunctionMagnifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the view is added to parent directly, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.layout_guide_function_magnifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideFunctionMagnifierBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check left is on the root itself. A null root fails
    // here with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new LayoutGuideFunctionMagnifierBinding((ScrollView) rootView);
  }
}
