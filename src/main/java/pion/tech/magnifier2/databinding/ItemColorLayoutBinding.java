/*
 * Wraps an inflated item_color_layout whose root is a FrameLayout with a child view whose id is
 * colorView. bind looks up only that child. mView is the root itself, not a separate view found by
 * id, so getRoot() and mView return the same object.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pion.tech.magnifier2.R;

public final class ItemColorLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View colorView;

  @NonNull
  public final FrameLayout mView;

  private ItemColorLayoutBinding(@NonNull FrameLayout rootView, @NonNull View colorView,
      @NonNull FrameLayout mView) {
    this.rootView = rootView;
    this.colorView = colorView;
    this.mView = mView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; addView below attaches it when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_color_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.colorView;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, so the root's own reference comes from
      // this cast instead of a lookup; a root that is not a FrameLayout throws ClassCastException.
      FrameLayout mView = (FrameLayout) rootView;

      return new ItemColorLayoutBinding((FrameLayout) rootView, colorView, mView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
