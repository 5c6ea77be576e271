/*
 * Binds fragment_change_font_success: a done button, the sample and font-scale texts, and two ad
 * FrameLayouts. The static inflate methods create the view tree and pass its root to bind. bind
 * resolves the five ids one by one and stops at the first absent one with a NullPointerException
 * that carries its resource name. A successful bind returns a binding whose getRoot is the
 * inflated ConstraintLayout.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pion.tech.magnifier2.R;

/**
 * Typed handles to fragment_change_font_success (ChangeFontSuccessFragment).
 */
public final class FragmentChangeFontSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final TextView fontScaleText;

  @NonNull
  public final FrameLayout nativeAdsContainer;

  @NonNull
  public final TextView sampleText;

  @NonNull
  public final FrameLayout viewGroupAds;

  private FragmentChangeFontSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDone,
      @NonNull TextView fontScaleText,
      @NonNull FrameLayout nativeAdsContainer,
      @NonNull TextView sampleText,
      @NonNull FrameLayout viewGroupAds) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.fontScaleText = fontScaleText;
    this.nativeAdsContainer = nativeAdsContainer;
    this.sampleText = sampleText;
    this.viewGroupAds = viewGroupAds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeFontSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeFontSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding by hand means the view is added at most once, whatever
    // attachToParent says, and bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_change_font_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeFontSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The label lets every failed lookup jump to one shared error path after the block, with id
    // left at the failing resource.
    missingId: {
      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.fontScaleText;
      TextView fontScaleText = ViewBindings.findChildViewById(rootView, id);
      if (fontScaleText == null) {
        break missingId;
      }

      id = R.id.nativeAdsContainer;
      FrameLayout nativeAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdsContainer == null) {
        break missingId;
      }

      id = R.id.sampleText;
      TextView sampleText = ViewBindings.findChildViewById(rootView, id);
      if (sampleText == null) {
        break missingId;
      }

      id = R.id.viewGroupAds;
      FrameLayout viewGroupAds = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupAds == null) {
        break missingId;
      }

      // Reached only when all five ids resolved; the layout root must be a ConstraintLayout for
      // this cast.
      return new FragmentChangeFontSuccessBinding((ConstraintLayout) rootView,
          btnDone, fontScaleText, nativeAdsContainer, sampleText, viewGroupAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, so it would name sampleText if only
    // that view were missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
