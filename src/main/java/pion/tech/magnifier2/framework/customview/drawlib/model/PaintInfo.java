/*
 * Holds a drawing colour and stroke width as a mutable value whose equality and hash code both
 * depend on exactly these two fields.
 */
package pion.tech.magnifier2.framework.customview.drawlib.model;

import android.graphics.Color;

public final class PaintInfo {
    public int color;
    public float strokeWidth;

    /**
     * Colour is always black; if bit value 2 is set in mask the width becomes 20, so mask 2 gives
     * width 20 for any input while mask 0 keeps the given width.
     */
    public PaintInfo(float strokeWidth, int mask) {
        this(Color.BLACK, (mask & 2) != 0 ? 20.0f : strokeWidth);
    }

    public PaintInfo(int color, float strokeWidth) {
        this.color = color;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaintInfo)) {
            return false;
        }
        PaintInfo paintInfo = (PaintInfo) obj;
        if (this.color == paintInfo.color) {
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
            // equals consistent with Float.hashCode.
            return Float.compare(this.strokeWidth, paintInfo.strokeWidth) == 0;
        }
        return false;
    }

    @Override
    public String toString() {
        return "PaintInfo(color=" + this.color + ", strokeWidth=" + this.strokeWidth + ')';
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.strokeWidth) + (Integer.hashCode(this.color) * 31);
    }
}
