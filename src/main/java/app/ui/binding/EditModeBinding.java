/*
 * Abstract data-binding holder for an image-editing screen. The constructor hands the root view to
 * ViewDataBinding and stores references to the back, save, undo, rotate and flip buttons and to
 * the tool, crop, brush, color, size, eraser and bottom panels. It also keeps the result image,
 * the preview and text containers, the text input, the title, two RecyclerViews and the brightness
 * and contrast seekbars. A single bound variable, a ModeEditResult, is declared here; it receives
 * new values through the abstract setModeEditResult, which a concrete subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pion.tech.magnifier2.framework.customview.CustomResultImageView;
import pion.tech.magnifier2.framework.customview.SeekbarHorizontal;
import pion.tech.magnifier2.util.ModeEditResult;

public abstract class EditModeBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    public final FrameLayout rootLayout;
    public final ImageView backButton;
    public final ImageView saveButton;
    public final ImageView undoButton;
    public final LinearLayout toolsPanel;
    public final ImageView rotateButton;
    public final LinearLayout cropPanel;
    public final ImageView flipButton;
    public final LinearLayout brushPanel;
    public final LinearLayout colorPanel;
    public final LinearLayout sizePanel;
    public final LinearLayout eraserPanel;
    public final CustomResultImageView resultImage;
    public final LinearLayout bottomPanel;
    public final FrameLayout previewContainer;
    public final TextView titleText;
    public final FrameLayout textContainer;
    public final EditText textInput;
    public final RecyclerView colorList;
    public final RecyclerView toolList;
    public final SeekbarHorizontal brightnessSeekbar;
    public final SeekbarHorizontal contrastSeekbar;
    /**
     * This field starts as null; changes arrive through the abstract setter below.
     */
    public ModeEditResult mModeEditResult;

    /**
     * Arguments are positional and many share a type: five ImageViews, seven LinearLayouts, three
     * FrameLayouts, two RecyclerViews and two SeekbarHorizontals. A swap between two arguments of
     * the same type therefore still compiles. Unlike the field order, textInput comes before
     * textContainer and titleText comes last.
     */
    public EditModeBinding(View root
        , FrameLayout rootLayout, ImageView backButton, ImageView saveButton, ImageView undoButton
        , LinearLayout toolsPanel, ImageView rotateButton, LinearLayout cropPanel
        , ImageView flipButton, LinearLayout brushPanel, LinearLayout colorPanel
        , LinearLayout sizePanel, LinearLayout eraserPanel, CustomResultImageView resultImage
        , LinearLayout bottomPanel, FrameLayout previewContainer, EditText textInput
        , FrameLayout textContainer, RecyclerView colorList, RecyclerView toolList
        , SeekbarHorizontal brightnessSeekbar, SeekbarHorizontal contrastSeekbar, TextView titleText) {
        super(root);
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.undoButton = undoButton;
        this.toolsPanel = toolsPanel;
        this.rotateButton = rotateButton;
        this.cropPanel = cropPanel;
        this.flipButton = flipButton;
        this.brushPanel = brushPanel;
        this.colorPanel = colorPanel;
        this.sizePanel = sizePanel;
        this.eraserPanel = eraserPanel;
        this.resultImage = resultImage;
        this.bottomPanel = bottomPanel;
        this.previewContainer = previewContainer;
        this.textInput = textInput;
        this.textContainer = textContainer;
        this.colorList = colorList;
        this.toolList = toolList;
        this.brightnessSeekbar = brightnessSeekbar;
        this.contrastSeekbar = contrastSeekbar;
        this.titleText = titleText;
    }

    public abstract void setModeEditResult(ModeEditResult modeEditResult);

}
