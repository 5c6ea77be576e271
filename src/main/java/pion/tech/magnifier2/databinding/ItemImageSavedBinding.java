/*
 * Wraps the item_image_saved layout so callers reach its thumbnail image and root frame as typed
 * fields instead of looking them up by id. Both inflate overloads end in bind, which finds the
 * thumbnail under the root and throws a NullPointerException naming the id when it is absent.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pion.tech.magnifier2.R;

public final class ItemImageSavedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imvImageThumbnail;

  @NonNull
  public final FrameLayout mView;

  private ItemImageSavedBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imvImageThumbnail, @NonNull FrameLayout mView) {
    this.rootView = rootView;
    this.imvImageThumbnail = imvImageThumbnail;
    this.mView = mView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent only supplies layout parameters, and attaching is
    // done separately below, so the root is returned either way. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_image_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageSavedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the view that was not found.
    missingId: {
      id = R.id.imvImageThumbnail;
      ImageView imvImageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imvImageThumbnail == null) {
        break missingId;
      }

      // mView is the root itself, cast rather than looked up, so it cannot be missing. A root that
      // is not a FrameLayout throws ClassCastException.
      FrameLayout mView = (FrameLayout) rootView;

      return new ItemImageSavedBinding((FrameLayout) rootView, imvImageThumbnail, mView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
