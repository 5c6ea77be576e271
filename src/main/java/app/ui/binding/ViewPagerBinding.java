/*
 * Abstract data-binding holder that passes the root view to ViewDataBinding and keeps only a
 * ViewPager2.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ViewPagerBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    public final ViewPager2 pager;

    public ViewPagerBinding(View root
        , ViewPager2 pager) {
        super(root);
        this.pager = pager;
    }

}
