/*
 * Room database with one table, TextScanned, reached through textScannedDAO().
 */
package pion.tech.magnifier2.database

import androidx.room.Database
import androidx.room.RoomDatabase
import pion.tech.magnifier2.BuildConfig
import pion.tech.magnifier2.database.daointerface.TextScannedDAO
import pion.tech.magnifier2.database.entities.TextScanned

@Database(
    entities = [TextScanned::class],
    version = BuildConfig.VERSION_CODE,
    autoMigrations = []
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun textScannedDAO(): TextScannedDAO

    companion object {
        const val DATABASE_NAME = "app_db"
    }
}
