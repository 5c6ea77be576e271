/*
 * Exercises home and the screens it leads to, through the AtHome rule, which starts the app and
 * exposes its activity, nav controller and current destination. Before each test the static
 * MainActivity flags and the premium flag are reset, so every test starts as an unpaid later run
 * with each feature intro still pending and sets only the flags it needs. System round trips are
 * answered by hand: permission requests through PackageManager's request extras, and the picker
 * and write-settings page through receiveResult on the activity shadow. Each action idles so
 * posted navigation has run before asserts.
 */
package pion.tech.magnifier2.framework.presentation.home

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pion.tech.magnifier2.R
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.framework.presentation.AtHome
import pion.tech.magnifier2.framework.presentation.idle
import pion.tech.magnifier2.framework.presentation.introfuction.IntroFunctionFragment
import pion.tech.magnifier2.framework.presentation.setting.SettingFragment
import pion.tech.magnifier2.util.PrefUtil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @get:Rule val program = AtHome()
    private val activity get() = program.activity
    private val app get() = RuntimeEnvironment.getApplication()
    private val nav get() = program.nav
    private val screen: Fragment get() = program.screen()
    private val home get() = screen as HomeFragment
    private val at get() = program.at

    @Before
    fun reset() {
        // These MainActivity flags are static and outlive the activity, so they are set back for
        // every test. With the onboard flags false, each feature shows its intro first unless a
        // test marks it shown.
        MainActivity.lastScreenId = -1
        MainActivity.isShowedRate = false
        MainActivity.isScriptNewOnboardOn = true
        MainActivity.isOnBoardCameraShowed = false
        MainActivity.isOnBoardBigFontShowed = false
        MainActivity.isOnBoardAddTextShowed = false
        MainActivity.isOnBoardScanTextShowed = false
        PrefUtil.isPremium = false
    }

    @After
    fun unpaid() { PrefUtil.isPremium = false } // the premium flag is static: later test classes start unpaid

    /** Starts the app as on a later run: splash, then home; answers the notification request. */
    private fun openHome(answerNotification: Boolean = true) {
        program.start()
        // The notification request is made at start and sits first in the queue of started
        // activities, so it is answered before any later request is read.
        if (answerNotification) answerPermission(true)
    }

    private fun click(view: View) { view.performClick(); idle() }
    /**
     * Only an ACTION_UP is sent, the touch release that the settings rows answer.
     */
    private fun touch(view: View) { view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0)); idle() }
    private fun back() { activity.onBackPressedDispatcher.onBackPressed(); idle() }
    /**
     * Pops everything above home but keeps home itself, so each step of a loop starts from the
     * same screen.
     */
    private fun backToHome() { nav.popBackStack(R.id.homeFragment, false); idle() }
    private fun writeSettings(allowed: Boolean) = shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
        AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName,
        if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
    )

    /** Answers the pending permission request as the system dialog would; returns the permissions asked. */
    private fun answerPermission(granted: Boolean): List<String> {
        // Each request arrives as a started activity for result. Granting in the application
        // shadow first makes later permission checks agree with the answer. The reply carries the
        // same names with one result per name, all granted or all denied.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val names = request.getStringArrayExtra(PERMISSION_NAMES)!!
        if (granted) shadowOf(app).grantPermissions(*names)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(PERMISSION_NAMES, names)
            .putExtra(PERMISSION_RESULTS, IntArray(names.size) { result }))
        idle()
        return names.toList()
    }

    /** A small picture in the app's files, as the gallery would hand it over. */
    private fun picture(name: String): Uri {
        val file = File(app.filesDir, name)
        // A 40 by 60 PNG gives the result screen a real, decodable file behind a file Uri.
        file.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Whether the intro's guide holds the given text (the guide layout chosen for the feature). */
    private fun IntroFunctionFragment.guideShows(text: Int) = ArrayList<View>()
        .also { binding.guideContainer.findViewsWithText(it, app.getString(text), View.FIND_VIEWS_WITH_TEXT) }.size == 1

    private fun answerActivity(action: String, resultCode: Int, data: Intent? = null) {
        // The action of the next started activity is checked before it is answered, so the test
        // fails if the app launched something else. The data Intent defaults to null, as with a
        // cancelled result.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(action, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, resultCode, data)
        idle()
    }

    companion object {
        /**
         * PackageManager's extra keys for permission names and results, used both to read the
         * request and to build the reply.
         */
        const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }

    @Test
    fun eachButtonReachesItsScreen() {
        // The three intros are marked shown and the camera granted, so every button lands on its
        // own screen directly. Saved and settings need neither.
        MainActivity.isOnBoardCameraShowed = true
        MainActivity.isOnBoardScanTextShowed = true
        MainActivity.isOnBoardBigFontShowed = true
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        openHome()
        listOf(
            home.binding.btnMagnifier to R.id.magnifierCameraFragment,
            home.binding.btnScanText to R.id.listScannedFragment,
            home.binding.btnBigFont to R.id.bigFontFragment,
            home.binding.btnSaved to R.id.listImageSavedFragment,
            home.binding.btnSetting to R.id.settingFragment,
        ).forEach { (button, destination) ->
            click(button)
            assertEquals(destination, at)
            backToHome()
        }
    }

    @Test
    fun buyShowsForUnpaidAndHidesForPremiumWhoSkipTheIntros() {
        openHome()
        // For an unpaid user, buy is visible and a tap on it stays on home. Once premium is set,
        // scan text opens its list even with its intro pending, and home hides buy when shown
        // again.
        assertEquals(View.VISIBLE, home.binding.btnBuyIap.visibility)
        click(home.binding.btnBuyIap)
        assertEquals(R.id.homeFragment, at)

        PrefUtil.isPremium = true
        click(home.binding.btnScanText)
        assertEquals(R.id.listScannedFragment, at)
        backToHome()
        assertEquals(View.GONE, home.binding.btnBuyIap.visibility)
    }

    @Test
    fun zoomPhotoWithPickedUriOpensResultPicture() {
        MainActivity.isOnBoardAddTextShowed = true
        openHome()
        click(home.binding.btnZoomPhoto)
        // A cancelled pick leaves home in place with an error toast.
        answerActivity(Intent.ACTION_PICK, Activity.RESULT_CANCELED)
        assertEquals(R.id.homeFragment, at)
        assertEquals("Select image error", ShadowToast.getTextOfLatestToast())

        idle(600)
        click(home.binding.btnZoomPhoto)
        val uri = picture("picked.png")
        answerActivity(Intent.ACTION_PICK, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals(R.id.resultPictureFragment, at)
        // The picked Uri reaches the result screen as its uriImage argument.
        assertEquals(uri, nav.currentBackStackEntry!!.arguments!!.getParcelable<Uri>("uriImage"))
    }

    @Test
    fun notificationIsAskedAtStartAndMagnifierAsksTheCamera() {
        MainActivity.isOnBoardCameraShowed = true
        openHome(answerNotification = false)
        // Only the notification permission is asked at start, and denying it still leaves home
        // usable.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), answerPermission(false))

        click(home.binding.btnMagnifier)
        // A denied camera keeps home; after time passes, a second tap asks again, and a grant
        // opens the magnifier.
        assertEquals(listOf(Manifest.permission.CAMERA), answerPermission(false))
        assertEquals(R.id.homeFragment, at)

        idle(600)
        click(home.binding.btnMagnifier)
        answerPermission(true)
        assertEquals(R.id.magnifierCameraFragment, at)
    }

    @Test
    fun bigFontOpensOnlyWhenBackFromSettingsWithTheGrant() {
        MainActivity.isOnBoardBigFontShowed = true
        // Without the grant, the button opens the system write-settings page. The return is judged
        // by the grant, not by the result code, so the same RESULT_CANCELED keeps home the first
        // time and opens big font once the grant is on.
        writeSettings(false)
        openHome()
        click(home.binding.btnBigFont)
        answerActivity(Settings.ACTION_MANAGE_WRITE_SETTINGS, Activity.RESULT_CANCELED)
        assertEquals(R.id.homeFragment, at)

        idle(600)
        click(home.binding.btnBigFont)
        writeSettings(true)
        answerActivity(Settings.ACTION_MANAGE_WRITE_SETTINGS, Activity.RESULT_CANCELED)
        assertEquals(R.id.bigFontFragment, at)
    }

    @Test
    fun introShowsOnceAndOkReachesTheFeature() {
        openHome()
        click(home.binding.btnScanText)
        assertEquals(R.id.introFunctionFragment, at)
        // The intro inflates one guide, the scan-text one. After OK has been used once, a second
        // tap on scan text goes straight to the list.
        assertEquals(1, (screen as IntroFunctionFragment).binding.guideContainer.childCount)
        assertTrue((screen as IntroFunctionFragment).guideShows(R.string.guide_scan_text))
        click((screen as IntroFunctionFragment).binding.btnOk)
        assertEquals(R.id.listScannedFragment, at)

        backToHome()
        click(home.binding.btnScanText)
        assertEquals(R.id.listScannedFragment, at)
    }

    @Test
    fun introBackPopsAndOkAfterTheGrantsReachesTheFeatures() {
        writeSettings(false)
        openHome()
        click(home.binding.btnScanText)
        // Back from an intro pops to home without opening the feature.
        back()
        assertEquals(R.id.homeFragment, at)

        click(home.binding.btnBigFont)
        // Big font's intro shows step 1 of its guide. OK leads to the same write-settings round
        // trip as home's button, and a return without the grant stays on the intro.
        val intro = screen as IntroFunctionFragment
        assertTrue(intro.guideShows(R.string.guide_big_font_step_1))
        click(intro.binding.btnOk)
        answerActivity(Settings.ACTION_MANAGE_WRITE_SETTINGS, Activity.RESULT_CANCELED)
        assertEquals(R.id.introFunctionFragment, at)
        idle(600)
        click(intro.binding.btnOk)
        writeSettings(true)
        answerActivity(Settings.ACTION_MANAGE_WRITE_SETTINGS, Activity.RESULT_CANCELED)
        assertEquals(R.id.bigFontFragment, at)

        backToHome()
        click(home.binding.btnMagnifier)
        // The magnifier and zoom-photo intros lead on to the camera request and to the picker
        // respectively.
        click((screen as IntroFunctionFragment).binding.btnOk)
        answerPermission(true)
        assertEquals(R.id.magnifierCameraFragment, at)

        backToHome()
        click(home.binding.btnZoomPhoto)
        click((screen as IntroFunctionFragment).binding.btnOk)
        val uri = picture("picked.png")
        answerActivity(Intent.ACTION_PICK, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals(R.id.resultPictureFragment, at)
        assertEquals(uri, nav.currentBackStackEntry!!.arguments!!.getParcelable<Uri>("uriImage"))
    }

    @Test
    fun backShowsTheExitDialog() {
        openHome()
        // Back on home is taken by an exit dialog instead of leaving the app; cancel only
        // dismisses it.
        back()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        click(dialog.findViewById<View>(R.id.btnCancel)!!)
        assertFalse(dialog.isShowing)
        assertEquals(R.id.homeFragment, at)
    }

    @Test
    fun rateDialogShowsOnceAfterComingBackFromAFeature() {
        MainActivity.isOnBoardScanTextShowed = true
        openHome()
        click(home.binding.btnSetting)
        backToHome()
        idle(600)
        // Coming back from settings shows no rate dialog.
        assertEquals(0, ShadowDialog.getShownDialogs().size)

        // Across two returns from scan text, with time let pass around each, exactly one rate
        // dialog is shown.
        repeat(2) {
            idle(600)
            click(home.binding.btnScanText)
            backToHome()
            idle(600)
        }
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.layoutRate)!!.width > 0) // the row of stars
    }

    @Test
    fun settingsOpensLanguageAndComesBack() {
        openHome()
        click(home.binding.btnSetting)
        val settings = screen as SettingFragment
        assertEquals("Version 1.2.7", settings.binding.txvVersion.text.toString())
        assertEquals(View.GONE, settings.binding.btnResetIap.visibility)
        // Language opens on a touch; back pops language, then settings, leaving home with nothing
        // behind it.
        touch(settings.binding.btnLanguage)
        assertEquals(R.id.languageFragment, at)
        back()
        assertEquals(R.id.settingFragment, at)
        back()
        assertEquals(R.id.homeFragment, at)
        assertEquals(null, nav.previousBackStackEntry)
    }

    @Test
    fun settingsAdvertiseOpensTheSheetAndCloseComesBack() {
        openHome()
        click(home.binding.btnSetting)
        touch((screen as SettingFragment).binding.btnAdvertise)
        assertEquals(R.id.createAdsActionSheet, at)
        // The sheet is shown as a dialog, and its Close view is found by text in that dialog's
        // window. single() fails if the text matches no view or several.
        val close = ArrayList<View>().also {
            ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, "Close", View.FIND_VIEWS_WITH_TEXT)
        }
        click(close.single())
        assertEquals(R.id.settingFragment, at)
    }

    @Test
    fun settingsDialogsCloseAndPolicyOpensItsPage() {
        openHome()
        click(home.binding.btnSetting)
        val settings = screen as SettingFragment
        // Developer, purchase-settings and permission rows each open a dialog whose btnClose
        // dismisses it. Feedback opens a dialog with star views, and policy starts a view of its
        // page.
        listOf(settings.binding.btnDeveloper, settings.binding.btnIapSetting, settings.binding.btnPermission).forEach {
            touch(it)
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            click(dialog.findViewById<View>(R.id.btnClose)!!)
            assertFalse(dialog.isShowing)
        }
        touch(settings.binding.btnEmailFeedback)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.ivStar1) != null)
        touch(settings.binding.btnPolicy)
        assertEquals(Uri.parse("https://policy.example/privacy/"), shadowOf(activity).nextStartedActivity.data)
    }
}
