/*
 * Robolectric tests of the result-picture editor under native graphics, so drawing really changes
 * pixels. open() goes through home's zoom-photo button and answers the gallery request with a grey
 * PNG that setUp writes, 100x160 unless a test rewrites it first. Helpers draw a horizontal
 * stroke, check whether the view's centre column changed at a height, drag a finger and find the
 * text's rotate handle. saveAndList checks what lands in the media store. home.media supplies the
 * database and the failWrites switch that the save tests use.
 */
package pion.tech.magnifier2.framework.presentation.resultpicture

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.database.DatabaseUtils
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.customview.CustomResultImageView
import pion.tech.magnifier2.framework.presentation.AtHome
import pion.tech.magnifier2.framework.presentation.idle
import pion.tech.magnifier2.framework.presentation.idleUntil
import pion.tech.magnifier2.util.ModeEditResult
import pion.tech.magnifier2.util.getAllFileSaved
import java.io.File

/** NATIVE graphics: strokes and text are drawn into the picture's pixels. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResultPictureFragmentTest {
    @get:Rule val home = AtHome()
    private val app = RuntimeEnvironment.getApplication()
    private val image = File(app.filesDir, "picture.png")

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The default source picture. Tests that need another size call grey() again before
        // open().
        grey(image, 100, 160)
    }

    private fun grey(file: File, width: Int, height: Int) {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        // PNG is lossless, so untouched pixels read back as exactly Color.GRAY, which drawnAt
        // compares against.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Home's zoom-photo button; the gallery answers with the picture. */
    private fun pick(uri: Uri) {
        home.open { btnZoomPhoto }
        // Takes the intent the button started for a result and answers it with RESULT_OK and the
        // file uri, as a gallery would.
        val request = shadowOf(home.activity).nextStartedActivityForResult.intent
        shadowOf(home.activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    private fun open(): ResultPictureFragment {
        pick(Uri.fromFile(image))
        return home.reach(R.id.resultPictureFragment)
    }

    private fun ResultPictureFragment.stroke(y: Float) {
        val view = binding.customResulImageView
        // The x offsets put the points at the view's centre -50, centre and centre +50, so the
        // stroke crosses the centre column that drawnAt reads. With width 400 the points are x
        // 150, 200 and 250.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 110f, MotionEvent.ACTION_UP to 110f)
            .forEach { (action, x) ->
                view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, view.width / 2f - 60 + x, y, 0))
            }
        idle()
    }

    /** Whether the edited picture differs from the grey source at the view's centre column and height y. */
    private fun CustomResultImageView.drawnAt(y: Float): Boolean {
        val picture = getBitmapToSave()!!
        // (height - picture.height) / 2 is the top margin of a vertically centred picture, and
        // subtracting it turns a view y into a bitmap row. With view height 800 and picture height
        // 640, y 400 maps to row 320. The centre column assumes the picture spans the view's
        // width.
        return picture.getPixel(picture.width / 2, (y - (height - picture.height) / 2).toInt()) != Color.GRAY
    }

    /** One finger down at the first point, moved through the others, up at the last. */
    private fun View.drag(vararg points: PointF) {
        (listOf(MotionEvent.ACTION_DOWN to points.first()) + points.drop(1).map { MotionEvent.ACTION_MOVE to it } +
            (MotionEvent.ACTION_UP to points.last())).forEach { (action, p) ->
            dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, p.x, p.y, 0))
        }
        idle()
    }

    /** The centre of the text's rotate handle (a #E91E63 disc) as the view draws it. */
    private fun View.handle(): PointF {
        // Draws the view offscreen and collects every pixel of exactly that colour. The centre of
        // their bounding box is the handle. If no pixel matches, minOf throws.
        val shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
        val at = (0 until width).flatMap { x -> (0 until height).map { y -> x to y } }
            .filter { (x, y) -> shot.getPixel(x, y) == Color.parseColor("#E91E63") }
        return PointF((at.minOf { it.first } + at.maxOf { it.first }) / 2f, (at.minOf { it.second } + at.maxOf { it.second }) / 2f)
    }

    /** Saves and waits for the saving dialog to close: the one picture listed as saved is the edited one; back at home. */
    private fun saveAndList(fragment: ResultPictureFragment): File {
        val edited = fragment.binding.customResulImageView.getBitmapToSave()!!
        fragment.binding.btnSave.performClick()
        idle()
        // Saving shows a dialog, and the listing is read only once that dialog has closed.
        idleUntil { !ShadowDialog.getLatestDialog().isShowing }
        var saved = listOf<String>()
        // The saved list is read straight after this call returns.
        app.getAllFileSaved { saved = it }
        assertEquals(1, saved.size)
        // The saved file must decode pixel for pixel to the bitmap taken before saving.
        assertTrue(File(saved[0]).inputStream().use { BitmapFactory.decodeStream(it) }.sameAs(edited))
        assertEquals(R.id.homeFragment, home.at)
        return File(saved[0])
    }

    @Test
    fun aStrokeUndoneThenAnotherIsSavedToPicturesPionMagnifier() {
        val fragment = open()
        val binding = fragment.binding
        val view = binding.customResulImageView
        val source = view.getBitmapToSave()!!
        binding.btnDraw.performClick()
        fragment.stroke(view.height / 3f)
        // The undone stroke at one third must leave no mark; only the stroke at two thirds
        // survives, hence false to true. The 600 ms pause comes before the next input.
        binding.btnUndoDraw.performClick()
        idle(600)
        fragment.stroke(view.height * 2 / 3f)
        binding.btnConfirmDraw.performClick()
        idle()
        assertEquals(ModeEditResult.MODE_NONE, binding.currentMode)
        assertEquals(false to true, view.drawnAt(view.height / 3f) to view.drawnAt(view.height * 2 / 3f))

        val saved = saveAndList(fragment)
        assertEquals("Pictures/Pion Magnifier", DatabaseUtils.stringForQuery(home.media.db, "SELECT relative_path FROM images", null))
        // The saved picture keeps the height of the bitmap shown in the view.
        assertEquals(source.height, saved.inputStream().use { BitmapFactory.decodeStream(it) }.height)
    }

    @Test
    fun typedTextConfirmedTwiceIsBurnedIntoTheSavedPictureOverAnEarlierStroke() {
        val fragment = open()
        val binding = fragment.binding
        val view = binding.customResulImageView
        binding.btnDraw.performClick()
        fragment.stroke(view.height / 2f) // through the middle, where the text goes
        binding.btnConfirmDraw.performClick()
        idle(600)
        // Captured after the stroke is confirmed, so any difference later comes from the text
        // alone.
        val source = view.getBitmapToSave()!!
        binding.btnText.performClick()
        idle()
        binding.edtText.setText("HELLO")
        binding.btnConfirmText.performClick()
        idle(600)
        assertEquals(View.GONE, binding.edittextContainer.visibility)
        // The first confirm hides the text box; the second commits the text and returns to
        // MODE_NONE.
        binding.btnConfirmText.performClick()
        idle()
        assertEquals(ModeEditResult.MODE_NONE, binding.currentMode)
        val withText = view.getBitmapToSave()!!
        assertFalse(source.sameAs(withText))
        // drawing again paints no stroke of before over the text
        binding.btnDraw.performClick()
        // Entering draw mode and confirming without a stroke must leave the bitmap unchanged.
        binding.btnConfirmDraw.performClick()
        assertTrue(withText.sameAs(view.getBitmapToSave()))
        saveAndList(fragment)
    }

    @Test
    fun theTextHandleTurnedHalfRoundTheCentreAtHalfTheDistanceEndsUnderTheFinger() {
        grey(image, 300, 300)
        val fragment = open()
        val binding = fragment.binding
        val view = binding.customResulImageView
        binding.btnText.performClick()
        idle()
        binding.edtText.setText("HELLO")
        binding.btnConfirmText.performClick()
        idle(600)
        // the text box is wider than the picture: its handle shows once the text is dragged left
        val centre = PointF(view.width / 2f - 20, view.height / 2f)
        view.drag(PointF(view.width / 2f, view.height / 2f), centre)
        val handle = view.handle()
        // The handle is reflected through the centre at half its offset. With centre (180, 400)
        // and handle (260, 360), end is (140, 420), and the handle must land there within 2 px.
        val end = PointF(centre.x - (handle.x - centre.x) / 2, centre.y - (handle.y - centre.y) / 2)
        view.drag(handle, end) // half round the centre, at half the distance
        val moved = view.handle()
        assertEquals(end.x, moved.x, 2f)
        assertEquals(end.y, moved.y, 2f)
    }

    @Test
    fun aWideImageAfterATallOneInTheSameViewIsDrawnWhereTouched() {
        val fragment = open()
        val view = fragment.binding.customResulImageView
        val wide = File(app.filesDir, "wide.png")
        grey(wide, 300, 100)
        // A wide picture replaces the tall one in the same view, and the stroke must still land
        // where it was touched.
        view.setSourceBitmap(Uri.fromFile(wide)) // fills the width: the tall one's left margin goes
        fragment.binding.btnDraw.performClick()
        fragment.stroke(view.height / 2f)
        fragment.binding.btnConfirmDraw.performClick()
        idle()
        assertEquals(view.width, view.getBitmapToSave()!!.width)
        assertTrue(view.drawnAt(view.height / 2f))
    }

    @Test
    fun backLeavesTheZoomLensAtOnceAndAsksBeforeDiscardingADrawing() {
        val fragment = open()
        fragment.binding.btnZoom.performClick()
        assertEquals(ModeEditResult.MODE_ZOOM, fragment.binding.currentMode)
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        assertEquals(ModeEditResult.MODE_NONE, fragment.binding.currentMode)
        // Leaving zoom mode with back needs no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog())

        fragment.binding.btnDraw.performClick()
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.your_draw_will_be_delete_do_you_want_to_exit),
            dialog.findViewById<TextView>(R.id.tvBody)!!.text.toString())
        // Confirming the dialog discards the drawing and returns to MODE_NONE.
        dialog.findViewById<TextView>(R.id.btnApply)!!.performClick()
        assertEquals(ModeEditResult.MODE_NONE, fragment.binding.currentMode)
    }

    @Test
    fun aUriWithNoPictureShowsOpenImageError() {
        // No file is ever written at this path, so the gallery answer points at nothing.
        pick(Uri.fromFile(File(app.filesDir, "gone.png")))
        assertEquals("Open Image Error", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.homeFragment, home.at)
    }

    @Test
    fun aFailedWriteShowsSaveErrorAndStays() {
        val fragment = open()
        // Every write to the media store now fails, so saving shows a toast and the screen stays
        // open.
        home.media.failWrites = true
        fragment.binding.btnSave.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Save Error", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.resultPictureFragment, home.at)
    }
}
