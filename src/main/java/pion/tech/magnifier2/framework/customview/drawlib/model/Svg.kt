/*
 * Nests two private serializable records: a stroked path's data, color, width and eraser flag, and
 * a sized colored rectangle.
 */
package pion.tech.magnifier2.framework.customview.drawlib.model

import java.io.Serializable

internal class Svg {
    private class SPath(var data: String, var color: Int, var strokeWidth: Float, var isEraser: Boolean) :
        Serializable

    private class SRect(val width: Int, val height: Int, val color: Int) : Serializable
}
