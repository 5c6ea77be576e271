/*
 * Declares the abstract binding for the fragment_result_scan layout. It holds final references to
 * fourteen id'd views, set once in the constructor, and one bindable Boolean, isShowingText, whose
 * setter a subclass must supply. Static inflate and bind overloads route through ViewDataBinding
 * with this layout id and return the concrete binding it builds. Callers read views through the
 * fields and drive the screen by setting isShowingText.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pion.tech.magnifier2.R;

public abstract class FragmentResultScanBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewGroup;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnCopy;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final ConstraintLayout btnModeShow;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final TextView btnTryAgain;

  @NonNull
  public final ImageView imvImageThumbnail;

  @NonNull
  public final FrameLayout layoutAds;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ConstraintLayout noTextView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txvTextScanned;

  @NonNull
  public final View view1;

  /**
   * Null until set; the concrete binding unboxes it with safeUnbox, so null reads as false there.
   */
  @Bindable
  protected Boolean mIsShowingText;

  /**
   * Views arrive in the same order as the fields, and a subclass must cast its bindings-array
   * slots in exactly this order; _localFieldCount is the number of observable objects the base
   * class tracks.
   */
  protected FragmentResultScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewGroup, ImageView btnBack, LinearLayout btnCopy, LinearLayout btnDelete,
      ConstraintLayout btnModeShow, LinearLayout btnShare, TextView btnTryAgain,
      ImageView imvImageThumbnail, FrameLayout layoutAds, LinearLayout linearLayout2,
      ConstraintLayout noTextView, ConstraintLayout toolbar, TextView txvTextScanned, View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewGroup = adViewGroup;
    this.btnBack = btnBack;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.btnModeShow = btnModeShow;
    this.btnShare = btnShare;
    this.btnTryAgain = btnTryAgain;
    this.imvImageThumbnail = imvImageThumbnail;
    this.layoutAds = layoutAds;
    this.linearLayout2 = linearLayout2;
    this.noTextView = noTextView;
    this.toolbar = toolbar;
    this.txvTextScanned = txvTextScanned;
    this.view1 = view1;
  }

  public abstract void setIsShowingText(@Nullable Boolean isShowingText);

  /**
   * Returns the value last passed to the setter, not one read back from the views.
   */
  @Nullable
  public Boolean getIsShowingText() {
    return mIsShowingText;
  }

  /**
   * Uses the app-wide default binding component and no parent view.
   */
  @NonNull
  public static FragmentResultScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentResultScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.fragment_result_scan and returns its binding; root and
   * attachToRoot act as they do for LayoutInflater.inflate.
   */
  @NonNull
  @Deprecated
  public static FragmentResultScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentResultScanBinding>inflateInternal(inflater, R.layout.fragment_result_scan, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so no parent layout params are applied.
   */
  @NonNull
  @Deprecated
  public static FragmentResultScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentResultScanBinding>inflateInternal(inflater, R.layout.fragment_result_scan, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static FragmentResultScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentResultScanBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout id so the matching binding is created for the view, then narrows the
    // result to this type.
    return (FragmentResultScanBinding)bind(component, view, R.layout.fragment_result_scan);
  }
}
