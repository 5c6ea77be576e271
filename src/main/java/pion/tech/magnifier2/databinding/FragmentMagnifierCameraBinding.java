/*
 * Holds typed references to the views of the fragment_magnifier_camera layout and four bindable
 * state values: a zoom level and three on/off flags. The static factories pass that layout id to
 * the data binding library, which returns the concrete subclass. Callers push state through the
 * abstract setters, and the subclass applies each change to the views on its next binding pass.
 * The getters only read back the last stored value and never touch the views.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

import pion.tech.magnifier2.R;
import pion.tech.magnifier2.framework.customview.SeekbarHorizontal;
import pion.tech.magnifier2.framework.customview.SeekbarVertical;

/**
 * Abstract because the setters have no body here; instances come from the factories below, which
 * return the subclass tied to this layout.
 */
public abstract class FragmentMagnifierCameraBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adViewGroup;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnFishEye;

    @NonNull
    public final ImageView btnFlash;

    @NonNull
    public final ImageView btnNegative;

    @NonNull
    public final ImageView btnTakePhoto;

    /**
     * Despite the btn prefix this is a TextView, and it is the one view whose text follows the
     * currentZoom variable.
     */
    @NonNull
    public final TextView btnZoomNumber;

    /**
     * Camera preview widget from the otaliastudios CameraView library; this class only keeps the
     * reference and never configures or opens it.
     */
    @NonNull
    public final CameraView cameraView;

    @NonNull
    public final FrameLayout layoutAds;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final SeekbarVertical sbBrightness;

    @NonNull
    public final SeekbarVertical sbSharpen;

    @NonNull
    public final SeekbarHorizontal sbZoom;

    @NonNull
    public final View view;

    /**
     * The bindable state fields are boxed and start null, so a getter can return null until its
     * setter has run.
     */
    @Bindable
    protected Integer mCurrentZoom;

    @Bindable
    protected Boolean mIsFishEyeOn;

    @Bindable
    protected Boolean mIsFlashOn;

    @Bindable
    protected Boolean mIsNegativeOn;

    /**
     * The views arrive in alphabetical field order, not layout order, so swapping two arguments of
     * the same type would still compile but bind the wrong view; _localFieldCount is handed
     * straight to the library.
     */
    protected FragmentMagnifierCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adViewGroup, ImageView btnBack, ImageView btnFishEye, ImageView btnFlash, ImageView btnNegative,
            ImageView btnTakePhoto, TextView btnZoomNumber, CameraView cameraView, FrameLayout layoutAds,
            LinearLayout linearLayout, SeekbarVertical sbBrightness, SeekbarVertical sbSharpen,
            SeekbarHorizontal sbZoom, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adViewGroup = adViewGroup;
        this.btnBack = btnBack;
        this.btnFishEye = btnFishEye;
        this.btnFlash = btnFlash;
        this.btnNegative = btnNegative;
        this.btnTakePhoto = btnTakePhoto;
        this.btnZoomNumber = btnZoomNumber;
        this.cameraView = cameraView;
        this.layoutAds = layoutAds;
        this.linearLayout = linearLayout;
        this.sbBrightness = sbBrightness;
        this.sbSharpen = sbSharpen;
        this.sbZoom = sbZoom;
        this.view = view;
    }

    /**
     * Implementations store the value and schedule a rebind; the zoom label changes only after
     * that pass runs, not during this call.
     */
    public abstract void setCurrentZoom(@Nullable Integer CurrentZoom);

    @Nullable
    public Integer getCurrentZoom() {
        return mCurrentZoom;
    }

    public abstract void setIsFishEyeOn(@Nullable Boolean IsFishEyeOn);

    @Nullable
    public Boolean getIsFishEyeOn() {
        return mIsFishEyeOn;
    }

    public abstract void setIsFlashOn(@Nullable Boolean IsFlashOn);

    @Nullable
    public Boolean getIsFlashOn() {
        return mIsFlashOn;
    }

    public abstract void setIsNegativeOn(@Nullable Boolean IsNegativeOn);

    @Nullable
    public Boolean getIsNegativeOn() {
        return mIsNegativeOn;
    }

    /**
     * Uses the default binding component; root supplies the layout params, and with attachToRoot
     * true the inflated root is also added to it.
     */
    @NonNull
    public static FragmentMagnifierCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root's XML layout params are not resolved until the view is
     * added to a container.
     */
    @NonNull
    public static FragmentMagnifierCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only if the library maps fragment_magnifier_camera to this type; the
     * component argument is passed through unchanged.
     */
    @NonNull
    @Deprecated
    public static FragmentMagnifierCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentMagnifierCameraBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_magnifier_camera, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentMagnifierCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentMagnifierCameraBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_magnifier_camera, null, false, component);
    }

    /**
     * view must be the root of an already inflated fragment_magnifier_camera layout; the default
     * component is used.
     */
    public static FragmentMagnifierCameraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMagnifierCameraBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentMagnifierCameraBinding)bind(component, view, R.layout.fragment_magnifier_camera);
    }
}
