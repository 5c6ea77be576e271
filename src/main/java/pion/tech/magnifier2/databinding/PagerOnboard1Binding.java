/*
 * Wraps an inflated pager_onboard_1 layout and holds seven of its child views in typed fields, so
 * callers reach them without repeated lookups. Both inflate overloads inflate the layout and pass
 * the new root to bind, and a caller may also hand an existing root straight to bind. bind looks
 * each child up by id in a fixed order and stops at the first one absent, so any object it returns
 * has every view field filled. The root is cast to ConstraintLayout, so the layout's top view must
 * be one.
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

public final class PagerOnboard1Binding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPreview;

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

  private PagerOnboard1Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnNext,
      @NonNull ImageView btnPreview, @NonNull ImageView imvOnBoard,
      @NonNull FrameLayout layoutAds, @NonNull TextView textView7, @NonNull TextView txvText,
      @NonNull FrameLayout viewGroupAds) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPreview = btnPreview;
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
  public static PagerOnboard1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerOnboard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, so a non-null parent still supplies
    // layout params while bind receives the layout's own root rather than the parent. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pager_onboard_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerOnboard1Binding bind(@NonNull View rootView) {
    // Always holds the id most recently tried, so after a break it names the view that was not
    // found.
    int id;
    // Every failed lookup breaks out of this labeled block past the return and reaches the throw
    // below.
    missingId: {
      id = R.id.btnNext;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPreview;
      ImageView btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.imvOnBoard;
      ImageView imvOnBoard = ViewBindings.findChildViewById(rootView, id);
      if (imvOnBoard == null) {
        break missingId;
      }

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

      // Reached only when all seven lookups succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new PagerOnboard1Binding((ConstraintLayout) rootView, btnNext, btnPreview, imvOnBoard,
          layoutAds, textView7, txvText, viewGroupAds);
    }
    // Turns the numeric id into its resource name so the message names the missing view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
