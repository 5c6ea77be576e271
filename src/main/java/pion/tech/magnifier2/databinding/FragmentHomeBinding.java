/*
 * Holds typed references to the views of the fragment_home layout, so a caller reaches its
 * buttons, icons, tool bar and ad containers without repeated id searches. Control runs from
 * either inflate overload into bind, which finds every required child by id and passes them all to
 * the private constructor; bind can also be called alone on a view that was inflated elsewhere. An
 * instance exists only when all lookups succeed, so the root and the fourteen public fields are
 * non-null and never reassigned. A layout missing any of these ids makes bind throw rather than
 * return a partial object.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pion.tech.magnifier2.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts whatever view it receives to ConstraintLayout, so the
   * layout's root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewGroup;

  @NonNull
  public final ConstraintLayout btnBigFont;

  @NonNull
  public final ImageView btnBuyIap;

  @NonNull
  public final ConstraintLayout btnMagnifier;

  @NonNull
  public final FrameLayout btnSaved;

  @NonNull
  public final ConstraintLayout btnScanText;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final ConstraintLayout btnZoomPhoto;

  @NonNull
  public final ImageView imvBigFont;

  @NonNull
  public final ImageView imvMagnifier;

  @NonNull
  public final ImageView imvScanText;

  @NonNull
  public final ImageView imvZoomPhoto;

  /**
   * Declared as CardView while adViewGroup is a FrameLayout; each field type must match the
   * element in the layout, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CardView layoutAds;

  @NonNull
  public final ConstraintLayout toolsBar;

  /**
   * Private, so bind is the only route to an instance and every argument has been null-checked
   * before it arrives here.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewGroup, @NonNull ConstraintLayout btnBigFont,
      @NonNull ImageView btnBuyIap, @NonNull ConstraintLayout btnMagnifier,
      @NonNull FrameLayout btnSaved, @NonNull ConstraintLayout btnScanText,
      @NonNull ImageView btnSetting, @NonNull ConstraintLayout btnZoomPhoto,
      @NonNull ImageView imvBigFont, @NonNull ImageView imvMagnifier, @NonNull ImageView imvScanText,
      @NonNull ImageView imvZoomPhoto, @NonNull CardView layoutAds,
      @NonNull ConstraintLayout toolsBar) {
    this.rootView = rootView;
    this.adViewGroup = adViewGroup;
    this.btnBigFont = btnBigFont;
    this.btnBuyIap = btnBuyIap;
    this.btnMagnifier = btnMagnifier;
    this.btnSaved = btnSaved;
    this.btnScanText = btnScanText;
    this.btnSetting = btnSetting;
    this.btnZoomPhoto = btnZoomPhoto;
    this.imvBigFont = imvBigFont;
    this.imvMagnifier = imvMagnifier;
    this.imvScanText = imvScanText;
    this.imvZoomPhoto = imvZoomPhoto;
    this.layoutAds = layoutAds;
    this.toolsBar = toolsBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place getRoot() into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return parent
    // instead of the layout's own root, and bind needs that root; parent is still used to build
    // its layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out of this block past the return to the shared throw; for example,
    // if btnSaved is absent, id still holds R.id.btnSaved when control leaves.
    missingId: {
      id = R.id.adViewGroup;
      // Lookups run in field order, so when several views are missing only the first one is
      // reported.
      FrameLayout adViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (adViewGroup == null) {
        break missingId;
      }

      id = R.id.btnBigFont;
      ConstraintLayout btnBigFont = ViewBindings.findChildViewById(rootView, id);
      if (btnBigFont == null) {
        break missingId;
      }

      id = R.id.btnBuyIap;
      ImageView btnBuyIap = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyIap == null) {
        break missingId;
      }

      id = R.id.btnMagnifier;
      ConstraintLayout btnMagnifier = ViewBindings.findChildViewById(rootView, id);
      if (btnMagnifier == null) {
        break missingId;
      }

      id = R.id.btnSaved;
      FrameLayout btnSaved = ViewBindings.findChildViewById(rootView, id);
      if (btnSaved == null) {
        break missingId;
      }

      id = R.id.btnScanText;
      ConstraintLayout btnScanText = ViewBindings.findChildViewById(rootView, id);
      if (btnScanText == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btnZoomPhoto;
      ConstraintLayout btnZoomPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomPhoto == null) {
        break missingId;
      }

      id = R.id.imvBigFont;
      ImageView imvBigFont = ViewBindings.findChildViewById(rootView, id);
      if (imvBigFont == null) {
        break missingId;
      }

      id = R.id.imvMagnifier;
      ImageView imvMagnifier = ViewBindings.findChildViewById(rootView, id);
      if (imvMagnifier == null) {
        break missingId;
      }

      id = R.id.imvScanText;
      ImageView imvScanText = ViewBindings.findChildViewById(rootView, id);
      if (imvScanText == null) {
        break missingId;
      }

      id = R.id.imvZoomPhoto;
      ImageView imvZoomPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imvZoomPhoto == null) {
        break missingId;
      }

      id = R.id.layoutAds;
      CardView layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.toolsBar;
      ConstraintLayout toolsBar = ViewBindings.findChildViewById(rootView, id);
      if (toolsBar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root view is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, adViewGroup, btnBigFont, btnBuyIap,
          btnMagnifier, btnSaved, btnScanText, btnSetting, btnZoomPhoto, imvBigFont, imvMagnifier,
          imvScanText, imvZoomPhoto, layoutAds, toolsBar);
    }
    // Turns the id left by the failing step into its resource name in package:type/entry form, so
    // the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
