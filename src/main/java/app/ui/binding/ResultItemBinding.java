/*
 * Abstract data-binding holder for a result row that also keeps a label text. It stores the label,
 * the icon, the left and right containers and the value text, and declares enabled, title and
 * subtitle variables. Only enabled has an abstract setter, which ResultItemBindingImpl implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ResultItemBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    public final TextView labelView;
    public final ImageView iconView;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final TextView valueView;
    public Boolean mEnabled;
    public String mTitle;
    public String mSubtitle;

    public ResultItemBinding(View root
        , TextView labelView, ImageView iconView, LinearLayout leftContainer, LinearLayout rightContainer
        , TextView valueView) {
        super(root);
        this.labelView = labelView;
        this.iconView = iconView;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.valueView = valueView;
    }

    public abstract void setEnabled(Boolean enabled);

}
