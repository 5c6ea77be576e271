/*
 * View binding for fragment_big_font with six required children: the back button, the reset text,
 * the current-scale text, the font list RecyclerView and two ad FrameLayouts. Every inflate call
 * funnels into bind, which looks up each id under the root in declaration order. It builds the
 * binding only when all six are present and otherwise throws, naming the first missing id. The
 * fields are final, so callers get the same view objects on every access.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pion.tech.magnifier2.R;

/**
 * Typed handles to fragment_big_font (BigFontFragment).
 */
public final class FragmentBigFontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewGroup;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final FrameLayout layoutAds;

  @NonNull
  public final RecyclerView rcvFont;

  @NonNull
  public final TextView txvCurrentScale;

  private FragmentBigFontBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewGroup,
      @NonNull ImageView btnBack,
      @NonNull TextView btnReset,
      @NonNull FrameLayout layoutAds,
      @NonNull RecyclerView rcvFont,
      @NonNull TextView txvCurrentScale) {
    this.rootView = rootView;
    this.adViewGroup = adViewGroup;
    this.btnBack = btnBack;
    this.btnReset = btnReset;
    this.layoutAds = layoutAds;
    this.rcvFont = rcvFont;
    this.txvCurrentScale = txvCurrentScale;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBigFontBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a container until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBigFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_big_font, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBigFontBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the root's descendants, so these views may sit at any depth,
      // not only directly under the ConstraintLayout.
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

      id = R.id.btnReset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.layoutAds;
      FrameLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.rcvFont;
      RecyclerView rcvFont = ViewBindings.findChildViewById(rootView, id);
      if (rcvFont == null) {
        break missingId;
      }

      id = R.id.txvCurrentScale;
      TextView txvCurrentScale = ViewBindings.findChildViewById(rootView, id);
      if (txvCurrentScale == null) {
        break missingId;
      }

      // All six lookups passed; the cast fails if the layout's root is not a ConstraintLayout.
      return new FragmentBigFontBinding((ConstraintLayout) rootView,
          adViewGroup, btnBack, btnReset, layoutAds, rcvFont, txvCurrentScale);
    }
    // getResourceName turns the stored id into a readable package:type/name string for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
