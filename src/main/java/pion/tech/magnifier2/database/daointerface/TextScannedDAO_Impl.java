/*
 * Stores and reads TextScanned records, each an id, a text and an image path, in the table named
 * FakeLocation, through Room. The constructor builds three statement adapters against one
 * RoomDatabase and keeps them for reuse by insert, update and delete. Each write wraps its adapter
 * call in a transaction and commits only if the call returns without throwing. Each of the two
 * reads maps cursor columns to new TextScanned objects and closes the cursor and releases the
 * query in a finally block.
 */
package pion.tech.magnifier2.database.daointerface;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pion.tech.magnifier2.database.entities.TextScanned;

public final class TextScannedDAO_Impl implements TextScannedDAO {
    /**
     * Shared by all three adapters and all five methods; every statement runs against this
     * database.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<TextScanned> __insertionAdapterOfTextScanned;
    private final EntityDeletionOrUpdateAdapter<TextScanned> __deletionAdapterOfTextScanned;
    private final EntityDeletionOrUpdateAdapter<TextScanned> __updateAdapterOfTextScanned;

    public TextScannedDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTextScanned = new EntityInsertionAdapter<TextScanned>(__db) {
            @Override
            public String createQuery() {
                // With OR IGNORE, as the DAO declares, a row whose ID already exists is skipped
                // and the call's other rows are kept.
                return "INSERT OR IGNORE INTO `FakeLocation` (`ID`,`TEXT`,`PATH_IMAGE`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TextScanned entity) {
                // Positions follow the column list in the SQL: 1 is ID, 2 is TEXT, 3 is
                // PATH_IMAGE.
                statement.bindLong(1, entity.getId());
                // A null string is bound with bindNull, so the column stores SQL NULL.
                if (entity.getText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getText());
                }
                if (entity.getPathImage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPathImage());
                }
            }
        };
        this.__deletionAdapterOfTextScanned = new EntityDeletionOrUpdateAdapter<TextScanned>(__db) {
            @Override
            public String createQuery() {
                // Only the ID identifies the row, so the entity's other fields have no effect on a
                // delete.
                return "DELETE FROM `FakeLocation` WHERE `ID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TextScanned entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfTextScanned = new EntityDeletionOrUpdateAdapter<TextScanned>(__db) {
            @Override
            public String createQuery() {
                // There are four placeholders: 1 to 3 take the new values and 4 is the WHERE key,
                // and both the first and the last come from getId, so ID is rewritten with its own
                // value. A row with no matching ID is left unchanged.
                return "UPDATE OR ABORT `FakeLocation` SET `ID` = ?,`TEXT` = ?,`PATH_IMAGE` = ? WHERE `ID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TextScanned entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getText());
                }
                if (entity.getPathImage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPathImage());
                }
                // This binds the WHERE key, which is the same id as placeholder 1.
                statement.bindLong(4, entity.getId());
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        // The columns bind as plain long and String values, so no type converters are listed.
        return Collections.emptyList();
    }

    @Override
    public void insert(TextScanned... textScanneds) {
        // Room check that the caller is not inside a suspending transaction, run before a blocking
        // one is opened.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All rows go in under one transaction. If one throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back the earlier rows of the same call. Empty
            // varargs insert nothing and still commit.
            __insertionAdapterOfTextScanned.insert(textScanneds);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(TextScanned... textScanneds) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the UPDATE once per entity. The count of changed rows is discarded, so updating
            // an id that is not there fails silently.
            __updateAdapterOfTextScanned.handleMultiple(textScanneds);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(TextScanned textScanned) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A row that is missing deletes nothing and raises no error.
            __deletionAdapterOfTextScanned.handle(textScanned);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<TextScanned> getAllTextScanned() {
        // The aliased column list fixes the positions, so the loop reads by index 0, 1 and 2
        // instead of looking up names. ORDER BY ID DESC means stored ids 3, 1, 2 come back as 3,
        // 2, 1.
        final String _sql = "SELECT `FakeLocation`.`ID` AS `ID`, `FakeLocation`.`TEXT` AS `TEXT`, `FakeLocation`.`PATH_IMAGE` AS `PATH_IMAGE` FROM FakeLocation ORDER BY ID DESC";
        // The second argument is the number of bind arguments, which is none for this query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            // The list is sized to the row count; an empty table returns an empty list, never
            // null.
            final List<TextScanned> _result = new ArrayList<TextScanned>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TextScanned _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(0);
                final String _tmpText;
                if (_cursor.isNull(1)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(1);
                }
                final String _tmpPathImage;
                if (_cursor.isNull(2)) {
                    _tmpPathImage = null;
                } else {
                    _tmpPathImage = _cursor.getString(2);
                }
                _item = new TextScanned(_tmpId,_tmpText,_tmpPathImage);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query run even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public TextScanned getTextScannedById(long id) {
        // SELECT * leaves the column order unfixed, so the indexes are found by name below, and
        // getColumnIndexOrThrow throws if a column is absent.
        final String _sql = "SELECT * FROM FakeLocation WHERE ID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "TEXT");
            final int _cursorIndexOfPathImage = CursorUtil.getColumnIndexOrThrow(_cursor, "PATH_IMAGE");
            final TextScanned _result;
            // Only the first matching row is read.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final String _tmpPathImage;
                if (_cursor.isNull(_cursorIndexOfPathImage)) {
                    _tmpPathImage = null;
                } else {
                    _tmpPathImage = _cursor.getString(_cursorIndexOfPathImage);
                }
                _result = new TextScanned(_tmpId,_tmpText,_tmpPathImage);
            } else {
                // No row with that id gives null, which callers have to handle.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
