package pion.tech.magnifier2.util

import android.content.Context

object DeviceDimensionsHelper {
    /** Pixels to sp at the current display's scaled density (which includes the font scale). */
    fun convertPixelsToSp(context: Context, px: Float): Float {
        return px / context.resources.displayMetrics.scaledDensity
    }
}
