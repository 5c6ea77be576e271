/*
 * Wraps raw bytes as a PictureResult and hands it to every listener registered on the CameraView,
 * as a real capture would.
 */
package com.otaliastudios.cameraview

/** A capture as the camera reports it (Robolectric has no camera): the picture goes to the view's listeners. */
fun CameraView.deliverPicture(data: ByteArray) {
    val result = PictureResult(PictureResult.Stub().apply { this.data = data })
    mListeners.forEach { it.onPictureTaken(result) }
}
