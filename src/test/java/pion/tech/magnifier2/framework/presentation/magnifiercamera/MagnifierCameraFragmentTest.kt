/*
 * Robolectric tests drive the magnifier camera screen, which open() reaches from home after
 * granting the camera permission. The first test toggles flash, negative and fish-eye and checks
 * the button flags, the torch and the shared filter. The second cycles the zoom-number button and
 * drags the zoom and sharpen bars past their ends. The third hands PNG bytes to the camera view as
 * a captured picture, then follows them into the app's files and onto the result-picture screen.
 * Every test reads state through fragment.binding and fragment.filter.
 */
package pion.tech.magnifier2.framework.presentation.magnifiercamera

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.deliverPicture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.presentation.AtHome
import pion.tech.magnifier2.framework.presentation.idle
import pion.tech.magnifier2.framework.presentation.idleUntil
import pion.tech.magnifier2.framework.presentation.resultpicture.ResultPictureFragment
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MagnifierCameraFragmentTest {
    @get:Rule val home = AtHome()
    private val app = RuntimeEnvironment.getApplication()

    /** Home's magnifier button with the camera granted. */
    private fun open(): MagnifierCameraFragment {
        // The grant comes before the button click, so the magnifier button finds CAMERA already
        // granted and reach() can expect the camera screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        home.open { btnMagnifier }
        return home.reach(R.id.magnifierCameraFragment)
    }

    @Test
    fun flashNegativeAndFishEyeToggleTheButtonsAndTheCameraFilter() {
        val fragment = open()
        val binding = fragment.binding
        binding.btnFlash.performClick()
        binding.btnNegative.performClick()
        binding.btnFishEye.performClick()
        assertEquals(true, binding.isFlashOn)
        assertEquals(Flash.TORCH, binding.cameraView.flash)
        assertEquals(true, binding.isNegativeOn)
        assertEquals(true, binding.isFishEyeOn)
        // assertSame checks identity, not equality: the camera view holds the very filter object
        // the fragment changes, so the invert and fishEye flags read from fragment.filter are the
        // ones the camera uses.
        assertSame(fragment.filter, binding.cameraView.filter)
        assertTrue(fragment.filter.invert && fragment.filter.fishEye)

        idle(600) // past the double-click guard
        // The second clicks turn negative and flash off. Fish-eye is not clicked again, so the
        // filter drops invert but keeps fishEye.
        binding.btnNegative.performClick()
        binding.btnFlash.performClick()
        assertEquals(false, binding.isNegativeOn)
        assertEquals(true, binding.isFishEyeOn)
        assertTrue(!fragment.filter.invert && fragment.filter.fishEye)
        assertEquals(Flash.OFF, binding.cameraView.flash)

        binding.btnBack.performClick()
        assertEquals(R.id.homeFragment, home.at)
    }

    @Test
    fun zoomButtonCyclesOneToSixAndTheZoomAndSharpenBarsReachTheirEndsPastThem() {
        val fragment = open()
        val binding = fragment.binding
        // From 1x, clicks one to five give 2x to 6x and the sixth wraps to 1x. Each click is
        // followed by 600 ms so the guard does not swallow the next one. Only the first pass
        // checks that the label "2x" comes with scaleX 2, which scales the view itself rather than
        // the camera zoom.
        repeat(6) {
            binding.btnZoomNumber.performClick()
            idle(600)
            if (it == 0) assertEquals("2x" to 2f, binding.btnZoomNumber.text.toString() to binding.cameraView.scaleX)
        }
        assertEquals("1x", binding.btnZoomNumber.text.toString())
        assertEquals(1f, binding.cameraView.scaleX)

        // Sends a lone ACTION_MOVE at view-local coordinates with no DOWN first. The assertions
        // below rely on the bars updating from that move alone.
        fun View.drag(x: Float, y: Float) = dispatchTouchEvent(
            MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0)
        )
        binding.sbZoom.drag(binding.sbZoom.width / 2f, 1f)
        // An x 50 px past the right edge clamps progress to 100, which maps to the camera's top
        // zoom of 1f.
        binding.sbZoom.drag(binding.sbZoom.width + 50f, 1f)
        assertEquals(100, fragment.progressZoom)
        assertEquals(1f, binding.cameraView.zoom)
        binding.sbSharpen.drag(1f, -50f) // above its top
        // A point above the bar's top clamps sharpness to 100, so the bar's maximum is at its top
        // edge. The filter must still be the same object on the camera view after the change.
        assertEquals(100, fragment.filter.sharpness)
        assertSame(fragment.filter, binding.cameraView.filter)
    }

    /** NATIVE graphics: the result picture decodes the written file's real pixels. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPictureTakenIsWrittenToTheAppFilesAndShownOnResultPicture() {
        val fragment = open()
        // A solid blue 60x100 bitmap encoded as lossless PNG, so the byte comparison and the pixel
        // check at the centre (30, 50) can both expect exact values.
        val bitmap = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // deliverPicture, from the camera library's package, feeds these bytes in as if the camera
        // had just taken them.
        fragment.binding.cameraView.deliverPicture(png)
        idleUntil { home.at == R.id.resultPictureFragment }

        val file = File(app.filesDir, "tempFile.png")
        // The picture must be written unchanged to filesDir/tempFile.png, and its path passed to
        // the result screen as the "pathImage" argument.
        assertEquals(file.path, home.nav.currentBackStackEntry!!.arguments!!.getString("pathImage"))
        assertTrue(png.contentEquals(file.readBytes()))
        val result = home.reach<ResultPictureFragment>(R.id.resultPictureFragment).binding.customResulImageView
        // The result view gets its bitmap after the screen opens, so the test waits for it before
        // reading a pixel.
        idleUntil { result.getBitmapToSave() != null }
        assertEquals(Color.BLUE, result.getBitmapToSave()!!.getPixel(30, 50))
    }
}
