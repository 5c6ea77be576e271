/*
 * Scale 1 leaves the preview as it is. Scale 3 makes each pixel three times wider and taller, so
 * only the central third of each side stays on screen.
 */
package pion.tech.magnifier2.framework.presentation.magnifiercamera

import com.otaliastudios.cameraview.CameraView

/**
 * Digital magnification of the preview by 1x..6x: the camera view is scaled round its centre, and
 * what falls outside the screen is cut off.
 */
fun CameraView.updateScaleView(scale: Int) {
    scaleX = scale.toFloat()
    scaleY = scale.toFloat()
}
