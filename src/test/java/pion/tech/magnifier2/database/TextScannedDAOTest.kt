/*
 * Checks the DAO against an in-memory Room database. The database is a field, so JUnit builds a
 * new one for each test, each test starts empty, and the database is closed afterwards.
 * Main-thread queries are allowed because the tests call the DAO directly on the test thread.
 */
package pion.tech.magnifier2.database

import androidx.room.Room
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pion.tech.magnifier2.database.entities.TextScanned

@RunWith(RobolectricTestRunner::class)
class TextScannedDAOTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.textScannedDAO()

    @After
    fun close() = db.close()

    @Test
    fun listsNewestFirst() {
        dao.insert(TextScanned(1L, "first", "/a.png"), TextScanned(2L, "second", "/b.png"))
        // Rows inserted as 1 then 2 must come back as 2 then 1.
        assertEquals(listOf(2L, 1L), dao.getAllTextScanned()!!.map { it.id })
    }

    /** The DAO declares conflicts ignored: a row whose ID is stored is skipped, the call's other rows kept. */
    @Test
    fun aStoredIdIsSkippedAndTheOtherRowsKept() {
        dao.insert(TextScanned(1L, "first", "/a.png"))
        dao.insert(TextScanned(1L, "again", "/b.png"), TextScanned(2L, "second", "/c.png"))
        // The duplicate ID 1 keeps its first text "first", and "again" is never stored, while row
        // 2 from the same call is still inserted.
        assertEquals(listOf("second", "first"), dao.getAllTextScanned()!!.map { it.text })
    }
}
