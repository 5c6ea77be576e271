/*
 * Opens and checks the SQLite file behind AppDatabase. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops and validates the single `FakeLocation` table and writes the
 * identity hash into room_master_table. On each open the delegate keeps the connection and starts
 * the invalidation tracker for that table. clearAllTables empties the table and compacts the file,
 * and textScannedDAO hands out one shared DAO built on this database.
 */
package pion.tech.magnifier2.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pion.tech.magnifier2.database.daointerface.TextScannedDAO;
import pion.tech.magnifier2.database.daointerface.TextScannedDAO_Impl;

/**
 * Room's implementation of AppDatabase: creates the `FakeLocation` table of TextScanned and hands
 * out TextScannedDAO_Impl.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Written into room_master_table when the tables are created and passed twice to RoomOpenHelper,
   * which compares it with the stored value on open to detect a schema mismatch.
   */
  private static final String IDENTITY_HASH = "6f1d0b4e3c2a9e8d7b6a5f4e3d2c1b0a";

  /**
   * Volatile so the unlocked read in textScannedDAO sees a fully built DAO published by another
   * thread.
   */
  private volatile TextScannedDAO _textScannedDAO;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(pion.tech.magnifier2.BuildConfig.VERSION_CODE) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // `ID` is the primary key and both text columns are NOT NULL, so an insert with a null
        // text or image path fails in SQLite.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FakeLocation` (`ID` INTEGER NOT NULL, `TEXT` TEXT NOT NULL, `PATH_IMAGE` TEXT NOT NULL, PRIMARY KEY(`ID`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the one row Room reads the hash back from; INSERT OR REPLACE overwrites
        // that row rather than adding another.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[] {IDENTITY_HASH});
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `FakeLocation`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Runs on every open, after creation or validation: it records the connection in mDatabase
        // and sets up change tracking on the same connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Expected shape of the table: `ID` has primary-key position 1 and the other columns 0
        // (not in the key), all three are NOT NULL, and none has a default.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
        _columns.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("TEXT", new TableInfo.Column("TEXT", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("PATH_IMAGE", new TableInfo.Column("PATH_IMAGE", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("FakeLocation", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // TableInfo.read takes the actual columns, foreign keys and indices from the open file, so
        // any difference in type, nullability or key makes the equals test fail.
        final TableInfo _existing = TableInfo.read(db, "FakeLocation");
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "FakeLocation(pion.tech.magnifier2.database.entities.TextScanned).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no views or shadow tables, so the tracker watches only `FakeLocation`, and any
    // write to it invalidates observers of that table.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "FakeLocation");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FakeLocation`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even if the delete throws; the checkpoint moves the
      // write-ahead log into the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TextScannedDAO.class, TextScannedDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public TextScannedDAO textScannedDAO() {
    // Double-checked creation: the usual path reads without locking, and the second check under
    // the lock stops two threads from each building a DAO.
    if (_textScannedDAO != null) {
      return _textScannedDAO;
    } else {
      synchronized(this) {
        if(_textScannedDAO == null) {
          _textScannedDAO = new TextScannedDAO_Impl(this);
        }
        return _textScannedDAO;
      }
    }
  }
}
