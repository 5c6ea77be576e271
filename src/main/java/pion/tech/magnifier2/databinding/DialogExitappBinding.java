/*
 * Wraps dialog_exitapp, a layout with a FrameLayout root, exit and cancel text views, and two
 * FrameLayouts used as ad containers. Inflate and bind follow one path: inflate unattached, add to
 * the parent if asked, then bind looks up the four ids in order and either builds the binding or
 * throws.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pion.tech.magnifier2.R;

/**
 * Binding for dialog_exitapp (the exit dialog of DialogUtils.showExitDialog).
 */
public final class DialogExitappBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final FrameLayout layoutAds;

  @NonNull
  public final FrameLayout viewGroupAds;

  private DialogExitappBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnExit, @NonNull FrameLayout layoutAds,
      @NonNull FrameLayout viewGroupAds) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnExit = btnExit;
    this.layoutAds = layoutAds;
    this.viewGroupAds = viewGroupAds;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the inflated layout itself rather than the
    // parent, which is what bind needs; a non-null parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.dialog_exitapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitappBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnCancel, btnExit, layoutAds, then viewGroupAds; if both ad containers were
    // missing, only layoutAds would be named, because the first miss ends the block.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnExit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.layoutAds;
      FrameLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.viewGroupAds;
      FrameLayout viewGroupAds = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupAds == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root itself must be a FrameLayout for
      // the cast to hold.
      return new DialogExitappBinding((FrameLayout) rootView, btnCancel, btnExit, layoutAds,
          viewGroupAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
