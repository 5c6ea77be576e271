/*
 * Binds the pager_onboard_0 layout: a ConstraintLayout root with a next button, an onboarding
 * image, two text views and two FrameLayout containers. Both inflate overloads inflate unattached,
 * add the root to the parent on request and pass it to bind. bind resolves the six children in a
 * fixed order and builds the binding only when every one is found. The first absent id ends the
 * search and is reported in a NullPointerException.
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

import pion.tech.magnifier2.R;

public final class PagerOnboard0Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView imvOnBoard;

  @NonNull
  public final FrameLayout layoutAds;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView txvText;

  @NonNull
  public final FrameLayout viewGroupAds;

  private PagerOnboard0Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnNext,
      @NonNull ImageView imvOnBoard, @NonNull FrameLayout layoutAds, @NonNull TextView textView7,
      @NonNull TextView txvText, @NonNull FrameLayout viewGroupAds) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.imvOnBoard = imvOnBoard;
    this.layoutAds = layoutAds;
    this.textView7 = textView7;
    this.txvText = txvText;
    this.viewGroupAds = viewGroupAds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerOnboard0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerOnboard0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with false applies its layout parameters but leaves attaching to the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pager_onboard_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerOnboard0Binding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so when a lookup fails and breaks out, id identifies
    // that view and later views are not searched.
    missingId: {
      id = R.id.btnNext;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.imvOnBoard;
      ImageView imvOnBoard = ViewBindings.findChildViewById(rootView, id);
      if (imvOnBoard == null) {
        break missingId;
      }

      // layoutAds and viewGroupAds are separate FrameLayouts with distinct ids. Both are required,
      // so a layout lacking either fails to bind.
      id = R.id.layoutAds;
      FrameLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.txvText;
      TextView txvText = ViewBindings.findChildViewById(rootView, id);
      if (txvText == null) {
        break missingId;
      }

      id = R.id.viewGroupAds;
      FrameLayout viewGroupAds = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupAds == null) {
        break missingId;
      }

      // All six children have been found at this point. The root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new PagerOnboard0Binding((ConstraintLayout) rootView, btnNext, imvOnBoard, layoutAds,
          textView7, txvText, viewGroupAds);
    }
    // Example: if txvText is missing, the first four lookups succeed, id is R.id.txvText at the
    // break, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
