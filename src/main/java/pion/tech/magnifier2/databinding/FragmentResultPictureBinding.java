/*
 * Gives typed access to every view with an id in the fragment_result_picture layout, plus one
 * bindable edit mode of type ModeEditResult. The static factories either inflate that layout or
 * bind an already inflated root. Both pass the layout id to the data binding library, which
 * returns the concrete subclass. The mode is stored through the abstract setCurrentMode, and
 * getCurrentMode only reads back the last stored value. All view fields are final and fixed at
 * construction, so the set of bound views cannot change afterwards.
 */
package pion.tech.magnifier2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import androidx.recyclerview.widget.RecyclerView;

import pion.tech.magnifier2.R;
import pion.tech.magnifier2.framework.customview.CustomResultImageView;
import pion.tech.magnifier2.framework.customview.SeekbarHorizontal;
import pion.tech.magnifier2.util.ModeEditResult;

/**
 * Abstract because setCurrentMode has no body here; instances come from the factories below
 * through the library.
 */
public abstract class FragmentResultPictureBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adViewGroup;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnConfirmDraw;

    @NonNull
    public final ImageView btnConfirmText;

    /**
     * btnDraw, btnText and btnZoom are typed as LinearLayout containers, unlike btnSave,
     * btnUndoDraw and the confirm buttons, which are ImageViews.
     */
    @NonNull
    public final LinearLayout btnDraw;

    @NonNull
    public final ImageView btnSave;

    @NonNull
    public final LinearLayout btnText;

    @NonNull
    public final ImageView btnUndoDraw;

    @NonNull
    public final LinearLayout btnZoom;

    @NonNull
    public final LinearLayout buttonContainer;

    @NonNull
    public final LinearLayout colorDrawContainer;

    @NonNull
    public final LinearLayout colorTextContainer;

    /**
     * Custom view from the app's framework package; the field name follows the layout id exactly
     * as spelled there.
     */
    @NonNull
    public final CustomResultImageView customResulImageView;

    @NonNull
    public final LinearLayout drawToolContainer;

    @NonNull
    public final FrameLayout edittextContainer;

    /**
     * This class reads no text from this field; callers read and clear it directly.
     */
    @NonNull
    public final EditText edtText;

    @NonNull
    public final FrameLayout layoutAds;

    /**
     * This class sets no adapter on either colour list; nothing shows until the caller assigns
     * one.
     */
    @NonNull
    public final RecyclerView rcvListColorDraw;

    @NonNull
    public final RecyclerView rcvListColorText;

    @NonNull
    public final SeekbarHorizontal sbDrawWidth;

    @NonNull
    public final SeekbarHorizontal sbZoom;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ConstraintLayout toolbar;

    /**
     * Null until setCurrentMode runs, so getCurrentMode returns null before then.
     */
    @Bindable
    protected ModeEditResult mCurrentMode;

    /**
     * The views arrive in alphabetical field order, not layout order, so swapping two arguments of
     * the same type would still compile but bind the wrong view; _localFieldCount is handed
     * straight to the library.
     */
    protected FragmentResultPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adViewGroup, ImageView btnBack, ImageView btnConfirmDraw,
            ImageView btnConfirmText, LinearLayout btnDraw, ImageView btnSave, LinearLayout btnText,
            ImageView btnUndoDraw, LinearLayout btnZoom, LinearLayout buttonContainer,
            LinearLayout colorDrawContainer, LinearLayout colorTextContainer,
            CustomResultImageView customResulImageView, LinearLayout drawToolContainer,
            FrameLayout edittextContainer, EditText edtText, FrameLayout layoutAds,
            RecyclerView rcvListColorDraw, RecyclerView rcvListColorText,
            SeekbarHorizontal sbDrawWidth, SeekbarHorizontal sbZoom, TextView textView,
            ConstraintLayout toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adViewGroup = adViewGroup;
        this.btnBack = btnBack;
        this.btnConfirmDraw = btnConfirmDraw;
        this.btnConfirmText = btnConfirmText;
        this.btnDraw = btnDraw;
        this.btnSave = btnSave;
        this.btnText = btnText;
        this.btnUndoDraw = btnUndoDraw;
        this.btnZoom = btnZoom;
        this.buttonContainer = buttonContainer;
        this.colorDrawContainer = colorDrawContainer;
        this.colorTextContainer = colorTextContainer;
        this.customResulImageView = customResulImageView;
        this.drawToolContainer = drawToolContainer;
        this.edittextContainer = edittextContainer;
        this.edtText = edtText;
        this.layoutAds = layoutAds;
        this.rcvListColorDraw = rcvListColorDraw;
        this.rcvListColorText = rcvListColorText;
        this.sbDrawWidth = sbDrawWidth;
        this.sbZoom = sbZoom;
        this.textView = textView;
        this.toolbar = toolbar;
    }

    /**
     * The implementing subclass decides how a mode change reaches the views; here the value is
     * only declared, not stored.
     */
    public abstract void setCurrentMode(@Nullable ModeEditResult CurrentMode);

    @Nullable
    public ModeEditResult getCurrentMode() {
        return mCurrentMode;
    }

    /**
     * Uses the default binding component; root supplies the layout params, and with attachToRoot
     * true the inflated root is also added to it.
     */
    @NonNull
    public static FragmentResultPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, using the default component.
     */
    @NonNull
    public static FragmentResultPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only if the library maps fragment_result_picture to this type; the component
     * argument is passed through unchanged.
     */
    @NonNull
    @Deprecated
    public static FragmentResultPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentResultPictureBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_result_picture, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentResultPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentResultPictureBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_result_picture, null, false, component);
    }

    /**
     * view must be the root of an already inflated fragment_result_picture layout; the default
     * component is used.
     */
    public static FragmentResultPictureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentResultPictureBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentResultPictureBinding)bind(component, view, R.layout.fragment_result_picture);
    }
}
