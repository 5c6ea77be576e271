package pion.tech.magnifier2.framework.customview.drawlib.model

import android.graphics.Path

/**
 * The path of one stroke of the editor's drawing.
 */
class MyPath : Path()
