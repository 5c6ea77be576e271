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
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.room.Room
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.deliverPicture
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.framework.di.DatabaseModule
import pion.tech.magnifier2.framework.presentation.home.HomeFragment
import pion.tech.magnifier2.framework.presentation.idleUntil
import pion.tech.magnifier2.framework.presentation.listscanned.adapter.TextScannedAdapter
import pion.tech.magnifier2.framework.presentation.resultscantext.ResultScanFragment
import pion.tech.magnifier2.framework.presentation.scancamera.ScanCameraFragment
import pion.tech.magnifier2.framework.presentation.scanphoto.ScanPhotoFragment
import pion.tech.magnifier2.util.MMKVUtils

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanTextTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private val clipboard get() = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text

    /**
     * Each test opens the database of its own files (the app keeps the one it built); the cropper asks
     * EGL for the largest texture, which Robolectric lacks: it gets the cropper's own fallback.
     */
    @Before
    fun freshDatabaseAndNoEgl() {
        DatabaseModule::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize")
            .run { isAccessible = true; setInt(null, 2048) }
    }

    private fun at(id: Int) = host.navController.currentDestination?.id == id

    /** Waits for the destination and for its screen to be shown. */
    private fun reach(id: Int) {
        idleUntil { at(id) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> screen() = host.childFragmentManager.primaryNavigationFragment as T

    private fun tap(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @After
    fun guideUnseen() { MainActivity.isOnBoardScanTextShowed = false }

    private fun <T> db(use: TextScannedDAO.() -> T) = Room.databaseBuilder(app, AppDatabase::class.java, "app_db")
        .allowMainThreadQueries().build().run { textScannedDAO().use().also { close() } }

    private fun stored() = db { getAllTextScanned()!! }

    /** Answers the permission request the app made last, as the system's dialog does. */
    private fun answerPermission(granted: Boolean): List<String> {
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        if (granted) shadowOf(app).grantPermissions(*names)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { if (granted) 0 else -1 }))
        return names.toList()
    }

    /** A later run (splash -> home, which asks for notifications; the scan-text guide seen), then scan text. */
    private fun openList(vararg rows: TextScanned): ListScannedFragment {
        db { insert(*rows) }
        MMKVUtils.isJustChangeLanguageFromSplash = true
        MainActivity.isOnBoardScanTextShowed = true
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        answerPermission(false)
        tap(screen<HomeFragment>().binding.btnScanText)
        reach(R.id.listScannedFragment)
        return screen()
    }

    private fun openCamera(): ScanCameraFragment {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        tap(openList().binding.btnNewScan)
        reach(R.id.scanCameraFragment)
        return screen()
    }

    /** Large black words on white, inside the cropper's first crop window. */
    private fun picture(words: String): ByteArray {
        val bitmap = Bitmap.createBitmap(1200, 400, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawText(words, 150f, 240f, Paint().apply { textSize = 100f })
        }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    private fun captureAndScan(words: String): ResultScanFragment {
        openCamera().binding.cameraView.deliverPicture(picture(words))
        reach(R.id.scanPhotoFragment)
        val photo = screen<ScanPhotoFragment>()
        idleUntil { photo.binding.imvPreview.getCroppedImage() != null }
        tap(photo.binding.btnScan)
        reach(R.id.resultScanFragment)
        return screen()
    }

    private fun firstRow(list: ListScannedFragment): TextScannedAdapter.ViewHolder {
        idleUntil { list.binding.rcvListScanned.findViewHolderForAdapterPosition(0) != null }
        return list.binding.rcvListScanned.findViewHolderForAdapterPosition(0) as TextScannedAdapter.ViewHolder
    }

    private fun chooseMore(row: TextScannedAdapter.ViewHolder, item: Int) {
        tap(row.binding.btnMore)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun emptyListSaysNoTextNewScanAsksForTheCameraFirstBackGoesHome() {
        val list = openList()
        idleUntil { list.binding.txvNoText.visibility == View.VISIBLE }
        tap(list.binding.btnNewScan)
        assertTrue(at(R.id.listScannedFragment))
        assertEquals(listOf(Manifest.permission.CAMERA), answerPermission(true))
        reach(R.id.scanCameraFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        reach(R.id.listScannedFragment)
        tap(screen<ListScannedFragment>().binding.btnBack)
        reach(R.id.homeFragment)
    }

    @Test
    fun capturedWordsAreReadStoredAndListed() {
        val result = captureAndScan("HELLO WORLD")
        idleUntil { result.binding.txvTextScanned.text.contains("HELLO WORLD") }
        tap(result.binding.btnBack)
        idleUntil { at(R.id.listScannedFragment) && screen<ListScannedFragment>().adapter.itemCount == 1 }
        assertEquals(File(app.filesDir, "tempFile.png").path, stored().single().pathImage)
    }

    @Test
    fun pictureWithoutTextShowsNoTextAndTryAgainGoesBackToTheScan() {
        val result = captureAndScan("")
        assertEquals(View.VISIBLE, result.binding.noTextView.visibility)
        tap(result.binding.btnTryAgain)
        reach(R.id.scanPhotoFragment)
        assertTrue(stored().isEmpty())
    }

    @Test
    fun moreMenuCopiesTheTextAndDeletesTheRow() {
        val list = openList(TextScanned(1L, "stored words", ""))
        chooseMore(firstRow(list), R.id.menuCopy)
        assertEquals("stored words" to "Copied", clipboard to ShadowToast.getTextOfLatestToast())
        chooseMore(firstRow(list), R.id.menuDelete)
        idleUntil { list.adapter.itemCount == 0 && stored().isEmpty() }
    }

    @Test
    fun resultScanShowsTogglesCopiesSharesAndDeletes() {
        tap(firstRow(openList(TextScanned(7L, "stored words", ""))).binding.txvOcr)
        reach(R.id.resultScanFragment)
        val result = screen<ResultScanFragment>()
        idleUntil { result.binding.txvTextScanned.text.toString() == "stored words" }
        tap(result.binding.btnModeShow)
        assertEquals(View.VISIBLE, result.binding.imvImageThumbnail.visibility)
        assertEquals(View.GONE, result.binding.txvTextScanned.visibility)
        tap(result.binding.btnCopy)
        assertEquals("stored words" to "Copied", clipboard to ShadowToast.getTextOfLatestToast())
        tap(result.binding.btnShare)
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain" to "stored words", shared.type to shared.getStringExtra(Intent.EXTRA_TEXT))
        tap(result.binding.btnDelete)
        idleUntil { at(R.id.listScannedFragment) && stored().isEmpty() }
    }

    @Test
    fun galleryPickIsCopiedAndOpensScanPhotoOrTellsTheError() {
        val camera = openCamera()
        tap(camera.binding.btnGallery)
        var pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(app.cacheDir, "gone.png"))))
        assertEquals("Open image error", ShadowToast.getTextOfLatestToast())
        assertTrue(at(R.id.scanCameraFragment))
        val picked = File(app.cacheDir, "picked.png").apply { writeBytes(picture("GALLERY")) }
        tap(camera.binding.btnGallery)
        pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        reach(R.id.scanPhotoFragment)
        assertArrayEquals(picked.readBytes(), File(app.filesDir, "tempFile.png").readBytes())
    }

    @Test
    fun flashAndNegativeToggleAndBackPops() {
        val camera = openCamera()
        tap(camera.binding.btnFlash)
        assertEquals(Flash.TORCH to true, camera.binding.cameraView.flash to camera.binding.isFlashOn)
        tap(camera.binding.btnFlash)
        assertEquals(Flash.OFF to false, camera.binding.cameraView.flash to camera.binding.isFlashOn)
        tap(camera.binding.btnNegative)
        assertTrue(camera.filter.invert && camera.binding.isNegativeOn!!)
        assertSame(camera.filter, camera.binding.cameraView.filter)
        tap(camera.binding.btnBack)
        reach(R.id.listScannedFragment)
    }
}
