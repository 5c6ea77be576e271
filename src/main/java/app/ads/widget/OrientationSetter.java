/*
 * Declares one callback that receives an integer orientation to apply.
 */
package app.ads.widget;

public interface OrientationSetter {
    void setOrientation(int orientation);
}
