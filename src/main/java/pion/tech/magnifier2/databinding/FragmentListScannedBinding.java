/*
 * Binds the fragment_list_scanned layout, exposing its list, image buttons, text views, toolbar
 * and ad containers as typed fields. Either inflate overload builds the tree and passes its root
 * to bind, which looks up eight required children by id in a fixed order and gives them to the
 * private constructor. bind throws on the first id it cannot find, so any instance holds non-null
 * references that never change.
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

public final class FragmentListScannedBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind casts its argument to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnNewScan;

  @NonNull
  public final FrameLayout layoutAds;

  @NonNull
  public final RecyclerView rcvListScanned;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txvNoText;

  @NonNull
  public final FrameLayout viewGroupAds;

  /**
   * Private, so bind is the only caller and each argument has already been null-checked.
   */
  private FragmentListScannedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnNewScan, @NonNull FrameLayout layoutAds,
      @NonNull RecyclerView rcvListScanned, @NonNull TextView textView,
      @NonNull ConstraintLayout toolbar, @NonNull TextView txvNoText,
      @NonNull FrameLayout viewGroupAds) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNewScan = btnNewScan;
    this.layoutAds = layoutAds;
    this.rcvListScanned = rcvListScanned;
    this.textView = textView;
    this.toolbar = toolbar;
    this.txvNoText = txvNoText;
    this.viewGroupAds = viewGroupAds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListScannedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent nothing is attached; the caller places getRoot() in its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListScannedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root, not parent, which bind requires;
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_list_scanned, parent, false);
    // Only valid with a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListScannedBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A failed check breaks to the throw with id naming that view; for example, if txvNoText and
    // viewGroupAds are both absent, id is R.id.txvNoText, the earlier of the two.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNewScan;
      ImageView btnNewScan = ViewBindings.findChildViewById(rootView, id);
      if (btnNewScan == null) {
        break missingId;
      }

      id = R.id.layoutAds;
      FrameLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.rcvListScanned;
      // Located only; nothing in this class sets an adapter on the list.
      RecyclerView rcvListScanned = ViewBindings.findChildViewById(rootView, id);
      if (rcvListScanned == null) {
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

      id = R.id.txvNoText;
      TextView txvNoText = ViewBindings.findChildViewById(rootView, id);
      if (txvNoText == null) {
        break missingId;
      }

      id = R.id.viewGroupAds;
      FrameLayout viewGroupAds = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupAds == null) {
        break missingId;
      }

      // All eight lookups succeeded; the cast throws ClassCastException if the layout's top
      // element is not a ConstraintLayout.
      return new FragmentListScannedBinding((ConstraintLayout) rootView, btnBack, btnNewScan,
          layoutAds, rcvListScanned, textView, toolbar, txvNoText, viewGroupAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown in place of returning, so callers never get a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
