/*
 * Holds a FrameLayout root, a floating result view, a video container and a variant number. The
 * four-argument constructor takes the variant from the caller and the five-argument one sets it to
 * 0. getRoot() returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import viewbinding.ViewBindingHolder;

public final class FrameRootBinding implements ViewBindingHolder {

    public final int variant;

    public final android.widget.FrameLayout root;

    public final View floatingResultIcon;
    public final android.widget.FrameLayout videoContainer;

    public FrameRootBinding(FrameLayout root, View floatingResultIcon, FrameLayout videoContainer, int variant) {
        this.variant = variant;
        this.root = root;
        this.floatingResultIcon = floatingResultIcon;
        this.videoContainer = videoContainer;
    }

    /**
     * The two TextViews are not stored. The last FrameLayout argument fills floatingResultIcon,
     * and the one before it fills videoContainer.
     */
    public FrameRootBinding(FrameLayout root, TextView firstText, TextView secondText, FrameLayout videoContainer,
            FrameLayout floatingResultIcon) {
        variant = 0;
        this.root = root;
        this.videoContainer = videoContainer;
        this.floatingResultIcon = floatingResultIcon;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
