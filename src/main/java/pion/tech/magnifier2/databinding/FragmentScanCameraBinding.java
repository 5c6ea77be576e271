/*
 * Declares the abstract binding for the fragment_scan_camera layout. It holds final references to
 * ten id'd views, including a CameraView, and two bindable Booleans, isFlashOn and isNegativeOn,
 * whose setters a subclass supplies. Static inflate and bind overloads go through ViewDataBinding
 * with this layout id. Callers change the flash and negative button states by calling the two
 * setters.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pion.tech.magnifier2.R;

public abstract class FragmentScanCameraBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewGroup;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFlash;

  @NonNull
  public final ImageView btnGallery;

  @NonNull
  public final ImageView btnNegative;

  @NonNull
  public final ImageView btnTakePhoto;

  @NonNull
  public final com.otaliastudios.cameraview.CameraView cameraView;

  @NonNull
  public final FrameLayout gridContainer;

  @NonNull
  public final FrameLayout layoutAds;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Both flags are nullable and null until set; the concrete binding passes them to its icon
   * helper without unboxing.
   */
  @Bindable
  protected Boolean mIsFlashOn;

  @Bindable
  protected Boolean mIsNegativeOn;

  /**
   * Parameters follow the field order, and a subclass must cast its bindings-array slots in this
   * same order; _localFieldCount is the number of observable objects tracked.
   */
  protected FragmentScanCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewGroup, ImageView btnBack, ImageView btnFlash, ImageView btnGallery,
      ImageView btnNegative, ImageView btnTakePhoto,
      com.otaliastudios.cameraview.CameraView cameraView, FrameLayout gridContainer,
      FrameLayout layoutAds, LinearLayout linearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewGroup = adViewGroup;
    this.btnBack = btnBack;
    this.btnFlash = btnFlash;
    this.btnGallery = btnGallery;
    this.btnNegative = btnNegative;
    this.btnTakePhoto = btnTakePhoto;
    this.cameraView = cameraView;
    this.gridContainer = gridContainer;
    this.layoutAds = layoutAds;
    this.linearLayout = linearLayout;
  }

  public abstract void setIsFlashOn(@Nullable Boolean isFlashOn);

  /**
   * Returns the last value given to setIsFlashOn, not the button's current state.
   */
  @Nullable
  public Boolean getIsFlashOn() {
    return mIsFlashOn;
  }

  public abstract void setIsNegativeOn(@Nullable Boolean isNegativeOn);

  @Nullable
  public Boolean getIsNegativeOn() {
    return mIsNegativeOn;
  }

  @NonNull
  public static FragmentScanCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentScanCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_scan_camera and returns its binding, attaching to
    // root only if attachToRoot is true.
    return ViewDataBinding.<FragmentScanCameraBinding>inflateInternal(inflater, R.layout.fragment_scan_camera, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentScanCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so no parent layout params are applied.
    return ViewDataBinding.<FragmentScanCameraBinding>inflateInternal(inflater, R.layout.fragment_scan_camera, null, false, component);
  }

  public static FragmentScanCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScanCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout and narrows the result to this type.
    return (FragmentScanCameraBinding)bind(component, view, R.layout.fragment_scan_camera);
  }
}
