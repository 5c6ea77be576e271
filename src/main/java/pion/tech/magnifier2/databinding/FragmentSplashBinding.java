/*
 * Wraps an inflated fragment_splash layout and keeps direct references to an ImageView, a
 * CardView, a LoadingView and a TextView. The inflate overloads end in bind, which resolves the
 * four ids in order and builds the binding through the private constructor. The first id that
 * cannot be found ends in an exception naming it.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pion.tech.magnifier2.R;
import pion.tech.magnifier2.framework.presentation.splash.LoadingView;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconApp;

  @NonNull
  public final CardView iconAppContainer;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView txvLoading;

  /**
   * Only bind calls this, after all four lookups succeed, so no field is null.
   */
  private FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconApp,
      @NonNull CardView iconAppContainer, @NonNull LoadingView loadingView,
      @NonNull TextView txvLoading) {
    this.rootView = rootView;
    this.iconApp = iconApp;
    this.iconAppContainer = iconAppContainer;
    this.loadingView = loadingView;
    this.txvLoading = txvLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching is done by addView below
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.iconApp;
      ImageView iconApp = ViewBindings.findChildViewById(rootView, id);
      if (iconApp == null) {
        break missingId;
      }

      id = R.id.iconAppContainer;
      CardView iconAppContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconAppContainer == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // The generic findChildViewById result is typed by the variable it is assigned to, so a view
      // of another class under this id fails with ClassCastException.
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.txvLoading;
      TextView txvLoading = ViewBindings.findChildViewById(rootView, id);
      if (txvLoading == null) {
        break missingId;
      }

      // The root view must itself be a ConstraintLayout, or this cast throws.
      return new FragmentSplashBinding((ConstraintLayout) rootView, iconApp, iconAppContainer,
          loadingView, txvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
