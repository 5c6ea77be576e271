package pion.tech.magnifier2.framework.presentation.imagesaved

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pion.tech.magnifier2.framework.presentation.MediaHostActivity
import pion.tech.magnifier2.R
import java.io.File
import java.time.Duration

/** MediaStore's images table as far as the save and the list use it: Robolectric has no media provider. */
class TestMediaProvider : ContentProvider() {
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, mime_type TEXT, relative_path TEXT, _data TEXT, date_added INTEGER)")
    }

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        val dir = File(Environment.getExternalStorageDirectory(), row.getAsString("relative_path")).apply { mkdirs() }
        row.put("_data", File(dir, row.getAsString("_display_name") + ".png").path)
        row.put("date_added", System.nanoTime())
        return ContentUris.withAppendedId(uri, db.insert("images", null, row))
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
        if (uri.pathSegments.size > 3) db.query("images", projection, "_id = ?", arrayOf(uri.lastPathSegment), null, null, null)
        else db.query("images", projection, selection, args, null, null, sortOrder)

    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class SavedImagesTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MediaHostActivity

    @Before
    fun registerMediaStore() {
        Robolectric.setupContentProvider(TestMediaProvider::class.java, MediaStore.AUTHORITY)
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    private fun currentId() = activity.navController.currentDestination!!.id
    private fun View.tap() {
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        settle()
    }

    /** Stores a picture the way the result-picture save does. */
    private fun savePicture(name: String, folder: String = Environment.DIRECTORY_PICTURES + "/Pion Magnifier") {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder)
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        // the bytes go straight to the row's file (Robolectric's file descriptors need java.io opened)
        val path = app.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!
            .use { it.moveToFirst(); it.getString(0) }
        File(path).outputStream().use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    private fun openSavedImages() {
        activity = Robolectric.buildActivity(MediaHostActivity::class.java).setup().get()
        activity.navController.navigate(R.id.action_homeFragment_to_listImageSavedFragment)
        settle()
    }

    private fun grid() = activity.requireViewById<RecyclerView>(R.id.rcvListImageScanned)

    private fun openFirstImage() {
        savePicture("Zoom_1")
        savePicture("Zoom_2")
        openSavedImages()
        grid().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
    }

    private fun clickMenuItem(title: String) {
        activity.requireViewById<View>(R.id.btnMore).tap()
        val list = findList(WindowManagerGlobal.getInstance().windowViews.last())!!
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        settle()
    }

    private fun findList(view: View): ListView? = view as? ListView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findList(group.getChildAt(it)) } }

    @Test
    fun gridShowsTheSavedPicturesAndATapOpensViewImageWithItsName() {
        savePicture("Zoom_1")
        savePicture("Elsewhere", Environment.DIRECTORY_PICTURES + "/Other")
        savePicture("Zoom_2")
        openSavedImages()

        assertEquals(2, grid().adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.layoutAds).visibility)
        grid().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
        assertEquals(R.id.viewImageFragment, currentId())
        assertEquals("Zoom_2.png", activity.requireViewById<TextView>(R.id.txvImageName).text.toString())
        activity.requireViewById<View>(R.id.btnBack).tap()
        assertEquals(R.id.listImageSavedFragment, currentId())
        activity.requireViewById<View>(R.id.btnBack).performClick()
        settle()
        assertEquals(R.id.homeFragment, currentId())
    }

    @Test
    fun noSavedPictureHidesTheAdSlot() {
        openSavedImages()

        assertEquals(0, grid().adapter!!.itemCount)
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.layoutAds).visibility)
    }

    @Test
    fun shareSendsTheImageAsAContentUriThroughAChooser() {
        openFirstImage()

        clickMenuItem(app.getString(R.string.share))

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        assertEquals("co.piontech.digital.magnifierapp.magnifyingglass.loupe", uri.authority)
    }

    @Test
    fun closeItemClosesViewImage() {
        openFirstImage()

        clickMenuItem(app.getString(R.string.close))
        repeat(20) { if (currentId() == R.id.viewImageFragment) { Thread.sleep(50); settle() } }

        assertEquals(R.id.listImageSavedFragment, currentId())
    }

    @Test
    fun anEmptyPathClosesViewImage() {
        openSavedImages()

        activity.navController.navigate(R.id.action_listImageSavedFragment_to_viewImageFragment, bundleOf("pathImage" to ""))
        settle()

        assertEquals(R.id.listImageSavedFragment, currentId())
    }
}
