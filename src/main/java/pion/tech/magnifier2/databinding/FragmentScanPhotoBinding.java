/*
 * Wraps an inflated fragment_scan_photo layout and keeps direct references to five of its views: a
 * back ImageView, a scan TextView, a CropImageView preview, a title TextView and the toolbar. Both
 * inflate overloads end in bind, and a caller that already holds an inflated root can call bind
 * directly. bind looks each child up by id once, so later code reads the public fields instead of
 * searching the tree. It throws at the first id it cannot resolve.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;

import pion.tech.magnifier2.R;

public final class FragmentScanPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnScan;

  @NonNull
  public final CropImageView imvPreview;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the fields is ever null.
   */
  private FragmentScanPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnScan, @NonNull CropImageView imvPreview, @NonNull TextView textView,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnScan = btnScan;
    this.imvPreview = imvPreview;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only supplies layout params; attaching happens
    // through addView below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scan_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnScan;
      TextView btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.imvPreview;
      CropImageView imvPreview = ViewBindings.findChildViewById(rootView, id);
      if (imvPreview == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root itself is cast, so bind throws ClassCastException if the root view is not a
      // ConstraintLayout.
      return new FragmentScanPhotoBinding((ConstraintLayout) rootView, btnBack, btnScan,
          imvPreview, textView, toolbar);
    }
    // getResourceName turns the numeric id from the failed step into its package:type/name text
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
