package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract data-binding holder for four TextViews plus a nullable enabled flag, which
 * ToggleTextRowBindingImpl reads when binding; no setter for the flag is declared here.
 */
public abstract class TextRowBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    public final TextView subtitleView;
    public final TextView hintView;
    public final TextView titleView;
    public final TextView valueView;
    public Boolean mEnabled;

    /**
     * All four parameters are TextViews, and their order (hint, subtitle, title, value) differs
     * from the field order, so a misplaced argument still compiles.
     */
    public TextRowBinding(View root
        , TextView hintView, TextView subtitleView, TextView titleView, TextView valueView
        ) {
        super(root);
        this.subtitleView = subtitleView;
        this.hintView = hintView;
        this.titleView = titleView;
        this.valueView = valueView;
    }

}
