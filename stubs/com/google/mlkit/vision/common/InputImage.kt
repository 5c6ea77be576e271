// Stand-in for ML Kit's input image (the build has no ML Kit; its engine cannot run on the JVM):
// the bitmap to read and how far it is rotated.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(val bitmap: Bitmap, val rotationDegrees: Int) {
    companion object {
        /**
         * Accepts any rotation, while ML Kit's fromBitmap throws unless it is 0, 90, 180 or 270.
         */
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int) = InputImage(bitmap, rotationDegrees)
    }
}
