/*
 * Binds the fragment_language layout, whose views include a RecyclerView list, back and OK image
 * buttons, a tool bar and ad containers. inflate builds the tree and hands its root to bind, which
 * finds seven required children by id and passes them to the private constructor; bind alone
 * serves a view inflated elsewhere. Any missing id ends in an exception, so no instance ever holds
 * a null view.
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

public final class FragmentLanguageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewGroup;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnOk;

  @NonNull
  public final FrameLayout layoutAds;

  /**
   * bind only locates the list; no adapter or layout manager is attached in this class.
   */
  @NonNull
  public final RecyclerView rcvLanguage;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ConstraintLayout toolsBar;

  private FragmentLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewGroup, @NonNull ImageView btnBack, @NonNull ImageView btnOk,
      @NonNull FrameLayout layoutAds, @NonNull RecyclerView rcvLanguage, @NonNull TextView textView,
      @NonNull ConstraintLayout toolsBar) {
    this.rootView = rootView;
    this.adViewGroup = adViewGroup;
    this.btnBack = btnBack;
    this.btnOk = btnOk;
    this.layoutAds = layoutAds;
    this.rcvLanguage = rcvLanguage;
    this.textView = textView;
    this.toolsBar = toolsBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than parent; attaching
    // follows as a separate step.
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    // Requires a non-null parent when true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Leaving this block early skips the return and reaches the throw with id naming the failed
    // lookup, e.g. R.id.rcvLanguage if the list is missing.
    missingId: {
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

      id = R.id.btnOk;
      ImageView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.layoutAds;
      FrameLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.rcvLanguage;
      RecyclerView rcvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rcvLanguage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolsBar;
      ConstraintLayout toolsBar = ViewBindings.findChildViewById(rootView, id);
      if (toolsBar == null) {
        break missingId;
      }

      // All seven lookups succeeded; the root cast fails with ClassCastException if the layout's
      // top element is another type.
      return new FragmentLanguageBinding((ConstraintLayout) rootView, adViewGroup, btnBack, btnOk,
          layoutAds, rcvLanguage, textView, toolsBar);
    }
    // Resolves the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
