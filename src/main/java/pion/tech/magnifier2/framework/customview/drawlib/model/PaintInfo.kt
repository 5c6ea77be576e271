/*
 * Holds a mutable stroke color and width, defaulting to black and 20.
 */
package pion.tech.magnifier2.framework.customview.drawlib.model

import android.graphics.Color

data class PaintInfo(
    var color: Int = Color.BLACK,
    var strokeWidth: Float = 20f,
)
