/*
 * Checks the saved-pictures grid and the single-picture viewer. Tests write PNGs into MediaStore
 * as the save flow would, open the grid from home, and drive the viewer's more menu. Only pictures
 * in the app's own Pictures subfolder are listed, newest first. The popup menu is found by
 * searching the newest window for its ListView, and clicked through that list. Taps on the
 * viewer's buttons send a down and up touch pair and then idle a second.
 */
package pion.tech.magnifier2.framework.presentation.imagesaved

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pion.tech.magnifier2.framework.presentation.AtHome
import pion.tech.magnifier2.framework.presentation.idle
import pion.tech.magnifier2.R

@RunWith(RobolectricTestRunner::class)
class SavedImagesTest {
    @get:Rule val home = AtHome()
    private val app = RuntimeEnvironment.getApplication()
    private val activity get() = home.activity

    private fun settle() = idle(1000)
    private fun currentId() = home.at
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
        // insert returns the row's content Uri, whose output stream then receives a 4 by 4 PNG so
        // the grid has a real image to load.
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        app.contentResolver.openOutputStream(uri)!!.use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    private fun openSavedImages() {
        home.open { btnSaved }
        home.reach<ListImageSavedFragment>(R.id.listImageSavedFragment)
    }

    private fun grid() = activity.requireViewById<RecyclerView>(R.id.rcvListImageScanned)

    private fun openFirstImage() {
        savePicture("Zoom_1")
        savePicture("Zoom_2")
        openSavedImages()
        // Position 0 holds the newest picture: with Zoom_1 then Zoom_2 saved, it opens Zoom_2.
        grid().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
    }

    private fun clickMenuItem(title: String) {
        activity.requireViewById<View>(R.id.btnMore).tap()
        // The popup lives in its own window, so the newest root view is searched. The item is
        // chosen by its title text and clicked with its position and id, as a finger tap on the
        // list would.
        val list = findList(WindowManagerGlobal.getInstance().windowViews.last())!!
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        settle()
    }

    /**
     * Depth-first: the view itself if it is a ListView, else the first match among its children,
     * or null when there is none.
     */
    private fun findList(view: View): ListView? = view as? ListView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findList(group.getChildAt(it)) } }

    @Test
    fun gridShowsTheSavedPicturesAndATapOpensViewImageWithItsName() {
        savePicture("Zoom_1")
        savePicture("Elsewhere", Environment.DIRECTORY_PICTURES + "/Other")
        savePicture("Zoom_2")
        openSavedImages()

        // Two of the three saved pictures are in the app's folder; with any listed, the ad slot is
        // visible.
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

        // With nothing saved, the grid is empty and the ad slot is GONE.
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
        // The close may finish over later posts, so the destination is polled up to 20 times, 50
        // ms apart with a settle each time.
        repeat(20) { if (currentId() == R.id.viewImageFragment) { Thread.sleep(50); settle() } }

        assertEquals(R.id.listImageSavedFragment, currentId())
    }

    @Test
    fun anEmptyPathClosesViewImage() {
        openSavedImages()

        // An empty pathImage argument makes the viewer pop straight back to the grid.
        home.nav.navigate(R.id.action_listImageSavedFragment_to_viewImageFragment, bundleOf("pathImage" to ""))
        settle()

        assertEquals(R.id.listImageSavedFragment, currentId())
    }
}
