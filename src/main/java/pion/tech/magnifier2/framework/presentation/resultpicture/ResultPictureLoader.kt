/*
 * Loads the source image into resultImage and then sets up its zoom, draw and text controls, as a
 * Runnable that can be posted to run later. Id 0 reads fragment.imageUri, and every other id reads
 * fragment.imagePath.
 */
package pion.tech.magnifier2.framework.presentation.resultpicture

import android.widget.Toast
import adsinterstitial.AdsLoadHelper

class ResultPictureLoader(
    private val fragment: ResultPictureFragment,
    private val loaderId: Int,
) : Runnable {
    override fun run() {
        when (loaderId) {
            0 -> {
                val resultImage = fragment.binding.resultImage
                // A null imageUri makes the !! throw inside the try, so it takes the same error
                // path as a bitmap that fails to load: o() on the nav controller, then an "Open
                // Image Error" toast.
                try {
                    val uri = fragment.imageUri
                    resultImage.setSourceBitmap(uri!!)
                } catch (e: Exception) {
                    AdsLoadHelper.findNavController(fragment).o()
                    Toast.makeText(resultImage.context, "Open Image Error", Toast.LENGTH_SHORT).show()
                }
                // The controls are set up whether or not the image loaded.
                GestureHelper.setupZoomControls(fragment)
                GestureHelper.setupDrawControls(fragment)
                GestureHelper.setupTextControls(fragment)
            }
            else -> {
                val resultImage = fragment.binding.resultImage
                try {
                    resultImage.setSourceBitmap(fragment.imagePath)
                } catch (e: Exception) {
                    // Unlike id 0, an exception from o() here is caught and ignored, so the toast
                    // is still shown.
                    try {
                        AdsLoadHelper.findNavController(fragment).o()
                    } catch (e: Exception) {
                    }
                    Toast.makeText(resultImage.getContext(), "Open Image Error", Toast.LENGTH_SHORT).show()
                }

                GestureHelper.setupZoomControls(fragment)
                GestureHelper.setupDrawControls(fragment)
                GestureHelper.setupTextControls(fragment)
            }
        }
    }
}
