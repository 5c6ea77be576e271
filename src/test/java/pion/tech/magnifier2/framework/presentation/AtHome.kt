/*
 * A JUnit rule and helpers that drive the real app to the home screen under Robolectric and then
 * into a feature. before installs TestMediaProvider under MediaStore's authority, so saves go to
 * its table. open grants notifications, turns the intros off, calls start and clicks a home
 * button, and reach then waits for the next destination. idle and idleUntil move the main looper's
 * clock, which is how posted work gets to run.
 */
package pion.tech.magnifier2.framework.presentation

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pion.tech.magnifier2.R
import pion.tech.magnifier2.databinding.FragmentHomeBinding
import pion.tech.magnifier2.framework.MainActivity
import pion.tech.magnifier2.framework.presentation.home.HomeFragment
import pion.tech.magnifier2.util.MMKVUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.time.Duration

/**
 * The program as on a later run: MainActivity, splash, home (notifications granted, so home asks
 * nothing; the features' intros off), then a feature's button; MediaStore is [media]. A @get:Rule:
 * the intros are on again after the test.
 */
class AtHome : ExternalResource() {
    lateinit var activity: MainActivity
    lateinit var media: TestMediaProvider
    /**
     * Looked up on every access, so it always follows the current activity's nav host.
     */
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    val nav get() = host.navController
    /**
     * Compared against R.id destination IDs; null while no graph is set.
     */
    val at get() = nav.currentDestination?.id

    @Suppress("UNCHECKED_CAST")
    fun <T> screen() = host.childFragmentManager.primaryNavigationFragment as T

    override fun before() {
        // Called before each test, so every test gets a new provider with an empty table.
        media = Robolectric.setupContentProvider(TestMediaProvider::class.java, MediaStore.AUTHORITY)
    }

    /**
     * Restores the static flag that open clears, since statics outlive the test and would
     * otherwise carry into the next one.
     */
    override fun after() { MainActivity.isScriptNewOnboardOn = true }

    /** Starts MainActivity and waits past the splash for home. */
    fun start() {
        MMKVUtils.isJustChangeLanguageFromSplash = true
        // setup runs create, start, post-create, resume and visible in turn.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(5000)
        check(at == R.id.homeFragment) { "not at home" }
    }

    /** Starts at home (notifications granted, intros off) and taps the button there. */
    fun open(button: FragmentHomeBinding.() -> View) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        MainActivity.isScriptNewOnboardOn = false
        MainActivity.lastScreenId = -1 // no rate dialog for an earlier test's screen
        start()
        // The caller's lambda chooses which view in home's binding gets clicked.
        screen<HomeFragment>().binding.button().performClick()
        idle()
    }

    /** Waits for the destination and its screen; returns the screen. */
    fun <T> reach(id: Int): T {
        // Waits for the destination first, then idles one more second so the new screen's own
        // posted work has run before the screen is fetched.
        idleUntil { at == id }
        idle(1000)
        return screen()
    }
}

/**
 * Moves the main looper's clock on by ms and runs every task that falls due in that span.
 */
fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main looper until the condition holds, for work that ends on another thread. */
fun idleUntil(condition: () -> Boolean) {
    // Up to 200 rounds, each with a 20 ms real sleep and 20 ms of looper time, so about 4 s of
    // each pass before it fails.
    repeat(200) {
        if (condition()) return
        // The real sleep lets background threads make progress; idling alone only moves the
        // looper.
        Thread.sleep(20)
        idle(20)
    }
    // One last check, so a condition that became true during the final round still passes.
    check(condition()) { "timed out" }
}

/**
 * MediaStore's images table as far as the save and the saved list use it (Robolectric has no media
 * provider): rows in SQLite, files under external storage's relative path.
 */
class TestMediaProvider : ContentProvider() {
    /**
     * create builds an in-memory database (null is the cursor factory) that lives as long as this
     * provider.
     */
    val db: SQLiteDatabase = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, mime_type TEXT, relative_path TEXT, _data TEXT, date_added INTEGER)")
    }
    /**
     * While true, every output stream the resolver opens for a row throws FileNotFoundException,
     * so tests can drive the save's failure path.
     */
    var failWrites = false

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Copies the caller's values, so the columns added here do not change the caller's
        // ContentValues.
        val row = ContentValues(values)
        // The relative path becomes a real directory under external storage; mkdirs creates it so
        // the row's file can be written later.
        val dir = File(Environment.getExternalStorageDirectory(), row.getAsString("relative_path")).apply { mkdirs() }
        // ".png" is appended to the display name whatever the mime type, and the full path is
        // stored in _data for readers.
        row.put("_data", File(dir, row.getAsString("_display_name") + ".png").path)
        // nanoTime keeps increasing between quick inserts, so sorting by date_added follows insert
        // order; it is not an epoch time.
        row.put("date_added", System.nanoTime())
        // The new row's ID is appended to the given URI, and callers then open that URI for
        // writing.
        val rowUri = ContentUris.withAppendedId(uri, db.insert("images", null, row))
        // writes go to the row's file by java.io (closing a ParcelFileDescriptor fails on this JDK)
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(rowUri) {
            if (failWrites) throw FileNotFoundException("no room")
            // Each open creates or truncates the file at the row's _data path.
            FileOutputStream(row.getAsString("_data"))
        }
        return rowUri
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
        db.query("images", projection, selection, args, null, null, sortOrder)

    override fun getType(uri: Uri): String? = null
    /**
     * Updates and deletes change nothing and report 0 rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}
