/*
 * Converts a pixel size to sp by dividing it by the display's scaled density, which includes the
 * user's font scale.
 */
package pion.tech.magnifier2.util

import android.content.Context

object DeviceDimensionsHelper {
    /** Pixels to sp at the device's font scale; e.g. 48 px at scaled density 2 gives 24 sp. */
    fun convertPixelsToSp(context: Context, px: Float): Float =
        px / context.resources.displayMetrics.scaledDensity
}
