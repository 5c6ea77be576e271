package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBindingHolder;

/**
 * Holds a ConstraintLayout root and a variant number that depends on the constructor used: 6 for
 * the root-only form, the caller's value for the icon form, 1 for the icon-and-two-rows form and 2
 * for the four-text form. Only the root is stored, and getRoot() returns it.
 */
public final class ConstraintRootBinding implements ViewBindingHolder {

    public final int variant;

    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public ConstraintRootBinding(androidx.constraintlayout.widget.ConstraintLayout root
        ) {
        variant = 6;
        this.root = root;
    }

    public ConstraintRootBinding(ConstraintLayout root, ImageView icon, int variant) {
        this.variant = variant;
        this.root = root;
    }

    public ConstraintRootBinding(ConstraintLayout root, ImageView icon, LinearLayout firstRow, LinearLayout secondRow) {
        variant = 1;
        this.root = root;
    }

    public ConstraintRootBinding(ConstraintLayout root, TextView firstText, TextView secondText, TextView thirdText,
            TextView fourthText) {
        variant = 2;
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
