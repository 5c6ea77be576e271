/*
 * Provides a cached Room database to Dagger and derives the text-scanned DAO from that database.
 */
package pion.tech.magnifier2.framework.di

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import pion.tech.magnifier2.database.AppDatabase
import pion.tech.magnifier2.database.daointerface.TextScannedDAO

@Module
object DatabaseModule {
    /**
     * Volatile so a database stored inside the lock is seen by the unlocked read.
     */
    @Volatile
    private var instance: AppDatabase? = null

    @Provides
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase {
        // Fast path reuses the cached database without taking the lock.
        instance?.let {
            return it
        }
        return synchronized(this) {
            // Destructive fallback drops data on a schema change, and AUTOMATIC lets Room choose
            // the journal mode.
            instance = Room.databaseBuilder(
                context, AppDatabase::class.java, "app_db"
            ).fallbackToDestructiveMigration().enableMultiInstanceInvalidation()
                .setJournalMode(RoomDatabase.JournalMode.AUTOMATIC).build()
            instance!!
        }
    }

    @Provides
    fun provideFakeLocationDatabase(db: AppDatabase): TextScannedDAO {
        return db.textScannedDAO()
    }

}
