/*
 * Abstract data-binding holder for a camera screen. The constructor passes the root view to
 * ViewDataBinding and keeps references to the flash, grid, torch, switch and capture buttons, the
 * timer text, the CameraView, the overlay, the divider and three seekbars. Four bound variables
 * (zoom level, torch, grid and mirror) are nullable boxed fields. New values for them come in only
 * through the abstract setters, which a concrete subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

import pion.tech.magnifier2.framework.customview.SeekbarHorizontal;
import pion.tech.magnifier2.framework.customview.SeekbarVertical;

public abstract class CameraSettingsBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    public final FrameLayout rootLayout;
    public final ImageView flashButton;
    public final ImageView gridButton;
    public final ImageView torchButton;
    public final ImageView switchButton;
    public final ImageView captureButton;
    public final TextView timerText;
    public final CameraView cameraView;
    public final FrameLayout overlayLayout;
    public final View dividerView;
    public final SeekbarVertical verticalSeekbar;
    public final SeekbarVertical zoomSeekbar;
    public final SeekbarHorizontal horizontalSeekbar;
    /**
     * These are boxed types, so null is both their initial value and a value a setter may pass.
     */
    public Integer mZoomLevel;
    public Boolean mTorchOn;
    public Boolean mGridVisible;
    public Boolean mMirrored;

    /**
     * The parameter order does not follow the field order: dividerView comes last, and
     * verticalSeekbar comes before zoomSeekbar. Both seekbars are SeekbarVertical, so swapping
     * those two arguments still compiles.
     */
    public CameraSettingsBinding(View root
        , FrameLayout rootLayout, ImageView flashButton, ImageView gridButton, ImageView torchButton
        , ImageView switchButton, ImageView captureButton, TextView timerText, CameraView cameraView
        , FrameLayout overlayLayout, SeekbarVertical verticalSeekbar, SeekbarVertical zoomSeekbar
        , SeekbarHorizontal horizontalSeekbar, View dividerView) {
        super(root);
        this.rootLayout = rootLayout;
        this.flashButton = flashButton;
        this.gridButton = gridButton;
        this.torchButton = torchButton;
        this.switchButton = switchButton;
        this.captureButton = captureButton;
        this.timerText = timerText;
        this.cameraView = cameraView;
        this.overlayLayout = overlayLayout;
        this.verticalSeekbar = verticalSeekbar;
        this.zoomSeekbar = zoomSeekbar;
        this.horizontalSeekbar = horizontalSeekbar;
        this.dividerView = dividerView;
    }

    public abstract void setZoomLevel(Integer zoomLevel);

    public abstract void setTorchOn(Boolean torchOn);

    public abstract void setGridVisible(Boolean gridVisible);

    public abstract void setMirrored(Boolean mirrored);

}
