/*
 * Wraps the layout_dialog_iap_setting view tree: both inflate overloads build the tree and pass it
 * to bind, which finds btnClose under the root and keeps the two together. bind also accepts a
 * view that was inflated somewhere else. A layout without btnClose never yields a binding.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pion.tech.magnifier2.R;

/**
 * Binding for layout_dialog_iap_setting, a settings dialog. Its one named view, btnClose, is required.
 */
public final class LayoutDialogIapSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  private LayoutDialogIapSettingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogIapSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogIapSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_iap_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogIapSettingBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labelled block to the shared error path, which names the
    // absent id.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here.
      return new LayoutDialogIapSettingBinding((ConstraintLayout) rootView, btnClose);
    }
    // The resource name, not the raw int, goes into the message, so the failure names the id from
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
