/*
 * Abstract data-binding holder for a compact result row. It keeps an icon, left and right
 * containers and a value text, and declares three bound variables. Only enabled has a setter here,
 * and ResultCompactBindingImpl implements it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ResultCompactBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    public final ImageView iconView;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final TextView valueView;
    /**
     * These fields are boxed and start as null; the implementation treats a null enabled as false.
     */
    public Boolean mEnabled;
    public String mTitle;
    public String mSubtitle;

    public ResultCompactBinding(View root
        , ImageView iconView, LinearLayout leftContainer, LinearLayout rightContainer
        , TextView valueView) {
        super(root);
        this.iconView = iconView;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.valueView = valueView;
    }

    public abstract void setEnabled(Boolean enabled);

}
