/*
 * Covers text scanning end to end under native graphics, so drawn text and decoded bitmaps have
 * real pixels. A picture with drawn words is handed to the camera view through deliverPicture,
 * cropped on the photo screen and read into text. Results are checked in the list and result
 * views, and in the Room database, opened under the app's file name for each query. Before each
 * test the app's database instance is dropped and the cropper's texture limit set. Permissions and
 * the picker are answered through the activity shadow, and idleUntil waits on results that land
 * over several posted tasks.
 */
package pion.tech.magnifier2.framework.presentation.listscanned

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.room.Room
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.deliverPicture
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import pion.tech.magnifier2.R
import pion.tech.magnifier2.database.AppDatabase
import pion.tech.magnifier2.database.daointerface.TextScannedDAO
import pion.tech.magnifier2.database.entities.TextScanned
import pion.tech.magnifier2.framework.di.DatabaseModule
import pion.tech.magnifier2.framework.presentation.AtHome
import pion.tech.magnifier2.framework.presentation.idle
import pion.tech.magnifier2.framework.presentation.idleUntil
import pion.tech.magnifier2.framework.presentation.listscanned.adapter.TextScannedAdapter
import pion.tech.magnifier2.framework.presentation.resultscantext.ResultScanFragment
import pion.tech.magnifier2.framework.presentation.scancamera.ScanCameraFragment
import pion.tech.magnifier2.framework.presentation.scanphoto.ScanPhotoFragment

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanTextTest {
    @get:Rule val home = AtHome()
    private val app = RuntimeEnvironment.getApplication()
    private val clipboard get() = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text

    /**
     * Each test opens the database of its own files (the app keeps the one it built); the cropper asks
     * EGL for the largest texture, which Robolectric lacks: it gets the cropper's own fallback.
     */
    @Before
    fun freshDatabaseAndNoEgl() {
        // Both fields are private statics, so they are made accessible and set with a null
        // receiver.
        DatabaseModule::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize")
            .run { isAccessible = true; setInt(null, 2048) }
    }

    private fun tap(view: View) {
        // A full press at a point inside the view, followed by a second of posted work.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle(1000)
    }

    /**
     * Opens the app_db file, runs one DAO call and closes the database, so each seed or read works
     * on the same file the app uses. Main-thread queries are allowed because the test body runs on
     * the main thread.
     */
    private fun <T> db(use: TextScannedDAO.() -> T) = Room.databaseBuilder(app, AppDatabase::class.java, "app_db")
        .allowMainThreadQueries().build().run { textScannedDAO().use().also { close() } }

    private fun stored() = db { getAllTextScanned()!! }

    /** Answers the permission request the app made last, as the system's dialog does. */
    private fun answerPermission(granted: Boolean): List<String> {
        // 0 and -1 in the reply are PERMISSION_GRANTED and PERMISSION_DENIED. Unlike home's
        // helper, this one returns without idling.
        val request = shadowOf(home.activity).nextStartedActivityForResult.intent
        val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        if (granted) shadowOf(app).grantPermissions(*names)
        shadowOf(home.activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { if (granted) 0 else -1 }))
        return names.toList()
    }

    /** Home (a later run), then scan text. */
    private fun openList(vararg rows: TextScanned): ListScannedFragment {
        // Rows are seeded before the list opens, so it loads them the first time it shows.
        db { insert(*rows) }
        home.open { btnScanText }
        return home.reach(R.id.listScannedFragment)
    }

    private fun openCamera(): ScanCameraFragment {
        // With the camera granted first, new scan goes straight to the camera; without it, the
        // list asks first, as the empty-list test shows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        tap(openList().binding.btnNewScan)
        return home.reach(R.id.scanCameraFragment)
    }

    /** Large black words on white (or [background]), inside the cropper's first crop window. */
    private fun picture(words: String, background: Int = Color.WHITE): ByteArray {
        // The words start at x 150 on baseline 240, in 100-pixel text on a 1200 by 400 bitmap. The
        // top-left pixel keeps the background colour, which the thumbnail checks read.
        val bitmap = Bitmap.createBitmap(1200, 400, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(background)
            drawText(words, 150f, 240f, Paint().apply { textSize = 100f })
        }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    private fun captureAndScan(words: String, background: Int = Color.WHITE, camera: ScanCameraFragment = openCamera()): ResultScanFragment {
        camera.binding.cameraView.deliverPicture(picture(words, background))
        val photo = home.reach<ScanPhotoFragment>(R.id.scanPhotoFragment)
        // Scan is tapped only once the cropper holds an image; with none, the tap does nothing.
        idleUntil { photo.binding.imvPreview.getCroppedImage() != null }
        tap(photo.binding.btnScan)
        return home.reach(R.id.resultScanFragment)
    }

    private fun row(list: ListScannedFragment, position: Int = 0): TextScannedAdapter.ViewHolder {
        // Rows bind after the list loads, so this waits for the holder before casting it.
        idleUntil { list.binding.rcvListScanned.findViewHolderForAdapterPosition(position) != null }
        return list.binding.rcvListScanned.findViewHolderForAdapterPosition(position) as TextScannedAdapter.ViewHolder
    }

    private fun chooseMore(row: TextScannedAdapter.ViewHolder, item: Int) {
        tap(row.binding.btnMore)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The item is fired through the popup shadow's click listener, not by touching the popup
        // window.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        idle()
    }

    @Test
    fun emptyListSaysNoTextNewScanAsksForTheCameraFirstBackGoesHome() {
        val list = openList()
        // The no-text message shows once the empty list has loaded. New scan then asks for the
        // camera instead of navigating.
        idleUntil { list.binding.txvNoText.visibility == View.VISIBLE }
        tap(list.binding.btnNewScan)
        assertEquals(R.id.listScannedFragment, home.at)
        assertEquals(listOf(Manifest.permission.CAMERA), answerPermission(true))
        home.reach<ScanCameraFragment>(R.id.scanCameraFragment)
        home.activity.onBackPressedDispatcher.onBackPressed()
        // Back from the camera returns to the list, whose back button leads home.
        tap(home.reach<ListScannedFragment>(R.id.listScannedFragment).binding.btnBack)
        idleUntil { home.at == R.id.homeFragment }
    }

    /** The first scan's picture (white) stays its own in the list and on the result screen after a second (yellow) scan. */
    @Test
    fun twoCapturesInARowAreReadStoredAndListedEachWithItsOwnPicture() {
        val result = captureAndScan("HELLO WORLD")
        idleUntil { result.binding.txvTextScanned.text.contains("HELLO WORLD") }
        tap(result.binding.btnBack)
        // Back from the result lands on the list once it holds the one stored scan. New scan there
        // opens the camera for the second capture.
        idleUntil { home.at == R.id.listScannedFragment && home.screen<ListScannedFragment>().adapter.itemCount == 1 }
        tap(home.screen<ListScannedFragment>().binding.btnNewScan)
        val second = captureAndScan("SECOND PAGE", Color.YELLOW, home.reach(R.id.scanCameraFragment))
        idleUntil { second.binding.txvTextScanned.text.contains("SECOND") }
        tap(second.binding.btnBack)
        idleUntil { home.at == R.id.listScannedFragment && home.screen<ListScannedFragment>().adapter.itemCount == 2 }

        val rows = home.screen<ListScannedFragment>().let { listOf(row(it, 0), row(it, 1)) }
        rows.forEach { idleUntil { it.binding.imvThumbnail.drawable != null } }
        // Each row's has-HELLO flag is mapped to its thumbnail's top-left pixel. The HELLO row
        // must be white and the other yellow, so each scan kept its own picture.
        assertEquals(mapOf(true to Color.WHITE, false to Color.YELLOW),
            rows.associate { it.binding.txvOcr.text.contains("HELLO") to it.binding.imvThumbnail.drawable.toBitmap().getPixel(0, 0) })
        // Reopening the first scan and switching to picture mode must show white, not the newer
        // yellow picture.
        tap(rows.single { it.binding.txvOcr.text.contains("HELLO") }.binding.txvOcr)
        val shown = home.reach<ResultScanFragment>(R.id.resultScanFragment).binding
        idleUntil { shown.txvTextScanned.text.contains("HELLO WORLD") }
        tap(shown.btnModeShow)
        idleUntil { shown.imvImageThumbnail.drawable != null }
        assertEquals(Color.WHITE, shown.imvImageThumbnail.drawable.toBitmap().getPixel(0, 0))
    }

    @Test
    fun pictureWithoutTextShowsNoTextAndTryAgainGoesBackToTheScan() {
        // An empty string draws nothing, so no text is found. The no-text view shows, try again
        // returns to the scan photo, and nothing is stored.
        val result = captureAndScan("")
        assertEquals(View.VISIBLE, result.binding.noTextView.visibility)
        tap(result.binding.btnTryAgain)
        idleUntil { home.at == R.id.scanPhotoFragment }
        assertTrue(stored().isEmpty())
    }

    /** Scan done opens the result once, right over the scan photo. */
    @Test
    fun scanWithTextOpensItsResultOnce() {
        captureAndScan("HELLO WORLD")
        // The entry under the result is the scan photo, so only one result was pushed above it.
        assertEquals(R.id.scanPhotoFragment, home.nav.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun moreMenuCopiesTheTextAndDeletesTheRow() {
        // Copy puts the row's text on the clipboard and shows a toast; delete empties both the
        // adapter and the database.
        val list = openList(TextScanned(1L, "stored words", ""))
        chooseMore(row(list), R.id.menuCopy)
        assertEquals("stored words" to "Coppied", clipboard to ShadowToast.getTextOfLatestToast())
        chooseMore(row(list), R.id.menuDelete)
        idleUntil { list.adapter.itemCount == 0 && stored().isEmpty() }
    }

    @Test
    fun resultScanShowsTogglesCopiesSharesAndDeletes() {
        // Tapping the text opens the stored scan; the mode button swaps the text for the picture.
        tap(row(openList(TextScanned(7L, "stored words", ""))).binding.txvOcr)
        val result = home.reach<ResultScanFragment>(R.id.resultScanFragment)
        idleUntil { result.binding.txvTextScanned.text.toString() == "stored words" }
        tap(result.binding.btnModeShow)
        assertEquals(View.VISIBLE, result.binding.imvImageThumbnail.visibility)
        assertEquals(View.GONE, result.binding.txvTextScanned.visibility)
        tap(result.binding.btnCopy)
        assertEquals("stored words" to "Coppied", clipboard to ShadowToast.getTextOfLatestToast())
        tap(result.binding.btnShare)
        // Share starts a chooser whose wrapped intent carries the text as text/plain. Delete then
        // returns to the list with the store empty.
        val shared = shadowOf(home.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain" to "stored words", shared.type to shared.getStringExtra(Intent.EXTRA_TEXT))
        tap(result.binding.btnDelete)
        idleUntil { home.at == R.id.listScannedFragment && stored().isEmpty() }
    }

    @Test
    fun galleryPickIsCopiedAndOpensScanPhotoOrTellsTheError() {
        val camera = openCamera()
        tap(camera.binding.btnGallery)
        var pick = shadowOf(home.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // A Uri to a file that does not exist gives an error toast and keeps the camera screen.
        shadowOf(home.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(app.cacheDir, "gone.png"))))
        assertEquals("Open image error", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.scanCameraFragment, home.at)
        // A real picture opens the scan photo screen, whose pathImage argument names a file with
        // the same bytes as the picked one.
        val picked = File(app.cacheDir, "picked.png").apply { writeBytes(picture("GALLERY")) }
        tap(camera.binding.btnGallery)
        pick = shadowOf(home.activity).nextStartedActivityForResult
        shadowOf(home.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idleUntil { home.at == R.id.scanPhotoFragment }
        assertArrayEquals(picked.readBytes(), File(home.nav.currentBackStackEntry!!.arguments!!.getString("pathImage")!!).readBytes())
    }

    /** A picked file that is no picture leaves the cropper empty: scan does nothing. */
    @Test
    fun scanWithNoImageInTheCropperStaysOnTheScreen() {
        val camera = openCamera()
        tap(camera.binding.btnGallery)
        val pick = shadowOf(home.activity).nextStartedActivityForResult
        // Text under a .png name cannot be decoded, so the cropper stays empty: scan keeps the
        // screen and stores nothing.
        val notAPicture = File(app.cacheDir, "notes.png").apply { writeText("no picture") }
        shadowOf(home.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(notAPicture)))
        tap(home.reach<ScanPhotoFragment>(R.id.scanPhotoFragment).binding.btnScan)
        assertEquals(R.id.scanPhotoFragment, home.at)
        assertTrue(stored().isEmpty())
    }

    @Test
    fun flashAndNegativeToggleAndBackPops() {
        val camera = openCamera()
        tap(camera.binding.btnFlash)
        // Flash toggles the camera view between TORCH and OFF along with the bound flag. Negative
        // sets the filter's invert and installs that same filter object on the camera view, and
        // back pops to the list.
        assertEquals(Flash.TORCH to true, camera.binding.cameraView.flash to camera.binding.isFlashOn)
        tap(camera.binding.btnFlash)
        assertEquals(Flash.OFF to false, camera.binding.cameraView.flash to camera.binding.isFlashOn)
        tap(camera.binding.btnNegative)
        assertTrue(camera.filter.invert && camera.binding.isNegativeOn!!)
        assertSame(camera.filter, camera.binding.cameraView.filter)
        tap(camera.binding.btnBack)
        idleUntil { home.at == R.id.listScannedFragment }
    }
}
