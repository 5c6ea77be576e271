package pion.tech.magnifier2.framework.presentation.resultpicture

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.presentation.idle
import pion.tech.magnifier2.framework.presentation.idleUntil
import pion.tech.magnifier2.framework.presentation.openScreen
import pion.tech.magnifier2.util.ModeEditResult
import pion.tech.magnifier2.util.getAllFileSaved
import java.io.File
import java.io.FileNotFoundException

/** MediaStore's images table for the test: rows in memory, files under the app's cache. */
class FakeMediaStore : ContentProvider() {
    val rows = mutableListOf<ContentValues>()
    var failWrites = false
    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        row.put(MediaStore.Images.Media.DATA, File(context!!.cacheDir, "${row.getAsString(MediaStore.Images.Media.DISPLAY_NAME)}.png").path)
        rows += row
        return ContentUris.withAppendedId(uri, rows.size.toLong())
    }
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        android.database.MatrixCursor(projection).apply {
            rows.filter { it.getAsString(MediaStore.Images.Media.RELATIVE_PATH).startsWith(args!![0].removeSuffix("%")) }
                .forEach { row -> addRow(projection!!.map { row.get(it) }) }
        }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        if (failWrites) throw FileNotFoundException("no room")
        val file = File(rows[ContentUris.parseId(uri).toInt() - 1].getAsString(MediaStore.Images.Media.DATA))
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class ResultPictureFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var media: FakeMediaStore
    private val image = File(app.filesDir, "picture.png")

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        media = Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        val bitmap = Bitmap.createBitmap(100, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun open() = openScreen(R.id.resultPictureFragment, bundleOf("pathImage" to image.path))
        .let { it to it.fragment as ResultPictureFragment }

    private fun ResultPictureFragment.stroke(y: Float) {
        val view = binding.customResulImageView
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 110f, MotionEvent.ACTION_UP to 110f)
            .forEach { (action, x) ->
                view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, view.width / 2f - 60 + x, y, 0))
            }
        idle()
    }

    /** Saves and waits for the saving dialog to close; returns the one picture listed as saved. */
    private fun saveAndList(fragment: ResultPictureFragment): File {
        fragment.binding.btnSave.performClick()
        idle()
        idleUntil { !ShadowDialog.getLatestDialog().isShowing }
        var saved = listOf<String>()
        app.getAllFileSaved { saved = it }
        assertEquals(1, saved.size)
        return File(saved[0])
    }

    @Test
    fun aStrokeUndoneThenAnotherIsSavedToPicturesPionMagnifier() {
        val (_, fragment) = open()
        val binding = fragment.binding
        val view = binding.customResulImageView
        val source = view.getBitmapToSave()!!
        binding.btnDraw.performClick()
        fragment.stroke(view.height / 3f)
        binding.btnUndoDraw.performClick()
        idle(600)
        fragment.stroke(view.height * 2 / 3f)
        binding.btnConfirmDraw.performClick()
        idle()
        assertEquals(ModeEditResult.MODE_NONE, binding.currentMode)
        assertNotSame(source, view.getBitmapToSave())

        val saved = saveAndList(fragment)
        assertEquals("Pictures/Pion Magnifier", media.rows[0].getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        assertEquals(source.height, BitmapFactory.decodeFile(saved.path).height)
    }

    @Test
    fun typedTextConfirmedTwiceIsBurnedIntoTheSavedPicture() {
        val (_, fragment) = open()
        val binding = fragment.binding
        val source = binding.customResulImageView.getBitmapToSave()
        binding.btnText.performClick()
        idle()
        binding.edtText.setText("HELLO")
        binding.btnConfirmText.performClick()
        idle(600)
        assertEquals(View.GONE, binding.edittextContainer.visibility)
        binding.btnConfirmText.performClick()
        idle()
        assertEquals(ModeEditResult.MODE_NONE, binding.currentMode)
        assertNotSame(source, binding.customResulImageView.getBitmapToSave())
        saveAndList(fragment)
    }

    @Test
    fun backLeavesTheZoomLensAtOnceAndAsksBeforeDiscardingADrawing() {
        val (_, fragment) = open()
        fragment.binding.btnZoom.performClick()
        assertEquals(ModeEditResult.MODE_ZOOM, fragment.binding.currentMode)
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        assertEquals(ModeEditResult.MODE_NONE, fragment.binding.currentMode)
        assertEquals(null, ShadowDialog.getLatestDialog())

        fragment.binding.btnDraw.performClick()
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.your_draw_will_be_delete_do_you_want_to_exit),
            dialog.findViewById<TextView>(R.id.tvBody)!!.text.toString())
        dialog.findViewById<TextView>(R.id.btnApply)!!.performClick()
        assertEquals(ModeEditResult.MODE_NONE, fragment.binding.currentMode)
    }

    @Test
    fun aUriWithNoPictureShowsOpenImageError() {
        openScreen(R.id.resultPictureFragment, bundleOf("uriImage" to Uri.fromFile(File(app.filesDir, "gone.png"))))
        assertEquals("Open Image Error", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedWriteShowsSaveErrorAndStays() {
        val (screen, fragment) = open()
        media.failWrites = true
        fragment.binding.btnSave.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Save Error", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.resultPictureFragment, screen.nav.currentDestination?.id)
    }
}
