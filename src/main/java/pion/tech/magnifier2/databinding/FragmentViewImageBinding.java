/*
 * Wraps an inflated fragment_view_image layout and keeps direct references to seven views: two
 * FrameLayouts, back and more ImageViews, a PhotoView, the toolbar and a TextView for the image
 * name. inflate creates the view tree and passes its root to bind. bind resolves every id once, in
 * field order, and either returns a complete binding or throws naming the first id it could not
 * find.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import pion.tech.magnifier2.R;

public final class FragmentViewImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewGroup;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnMore;

  /**
   * imvPhoto is a PhotoView from the PhotoView library rather than a plain ImageView, so code
   * using it gets that class's zoom and pan methods.
   */
  @NonNull
  public final PhotoView imvPhoto;

  @NonNull
  public final FrameLayout layoutAds;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txvImageName;

  /**
   * Only bind calls this, once every lookup has succeeded. adViewGroup and layoutAds share the
   * FrameLayout type, and btnBack and btnMore share ImageView, so their argument order must match
   * the call in bind.
   */
  private FragmentViewImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewGroup, @NonNull ImageView btnBack, @NonNull ImageView btnMore,
      @NonNull PhotoView imvPhoto, @NonNull FrameLayout layoutAds, @NonNull ConstraintLayout toolbar,
      @NonNull TextView txvImageName) {
    this.rootView = rootView;
    this.adViewGroup = adViewGroup;
    this.btnBack = btnBack;
    this.btnMore = btnMore;
    this.imvPhoto = imvPhoto;
    this.layoutAds = layoutAds;
    this.toolbar = toolbar;
    this.txvImageName = txvImageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching; when attachToParent is true the view is added
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_view_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewImageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // With several ids missing, only the first in this order is reported; a layout lacking both
      // btnMore and txvImageName fails naming btnMore.
      id = R.id.adViewGroup;
      FrameLayout adViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (adViewGroup == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.imvPhoto;
      PhotoView imvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imvPhoto == null) {
        break missingId;
      }

      id = R.id.layoutAds;
      FrameLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txvImageName;
      TextView txvImageName = ViewBindings.findChildViewById(rootView, id);
      if (txvImageName == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new FragmentViewImageBinding((ConstraintLayout) rootView, adViewGroup, btnBack, btnMore,
          imvPhoto, layoutAds, toolbar, txvImageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
