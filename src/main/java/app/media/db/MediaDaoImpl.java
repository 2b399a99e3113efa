/*
 * Room-style implementation of MediaDao over the medias table. Inserts go through an insertion
 * adapter that binds MediaRecord fields in a fixed column order. Deletes and queries build an IN
 * clause with one placeholder per list element and bind values from index 1. Each write runs in
 * its own transaction, and the query maps every row back into a new MediaRecord, newest modifyTime
 * first.
 */
package app.media.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class MediaDaoImpl implements MediaDao {
    public final RoomDatabase __db;
    /**
     * Built once in the constructor and reused for every insert; it holds the INSERT statement
     * text and binds the record's fields to it.
     */
    public final EntityInsertionAdapter<MediaRecord> __insertionAdapterOfMediaRecord;

    public MediaDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMediaRecord = new EntityInsertionAdapter<MediaRecord>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE means a record that conflicts with an existing row on a unique or
                // primary key replaces that row instead of failing.
                return "INSERT OR REPLACE INTO `medias` (`uri`,`name`,`size`,`duration`,`width`,`height`,`mimeType`,`modifyTime`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, MediaRecord value) {
                // Placeholders are 1-based and follow the column list above: uri 1, name 2, size
                // 3, duration 4, width 5, height 6, mimeType 7, modifyTime 8. Null strings bind as
                // SQL NULL, and the numeric fields are always bound as longs.
                if (value.uri == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uri);
                }
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                stmt.bindLong(3, value.size);
                stmt.bindLong(4, value.duration);
                stmt.bindLong(5, value.width);
                stmt.bindLong(6, value.height);
                if (value.mimeType == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.mimeType);
                }
                stmt.bindLong(8, value.modifyTime);
            }
        };
    }

    @Override
    public void insert(final MediaRecord media) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        // setTransactionSuccessful is reached only if the insert returns normally;
        // endTransaction runs in every case.
        try {
            __insertionAdapterOfMediaRecord.insert(media);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByUris(final List<String> uris) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("delete from medias where uri in (");
        // Example: uris [a, b, c] give delete from medias where uri in (?,?,?), with a, b and c
        // bound at 1, 2 and 3. An empty list yields in () with nothing bound.
        final int _inputSize = uris.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled and bound before the transaction opens; only
        // executeUpdateDelete runs inside it.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : uris) {
            // A null uri binds NULL, and since NULL never equals anything in an IN test, it
            // deletes no row.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<MediaRecord> queryByMimeTypes(final List<String> mimeTypes) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("select * from medias where mimeType in (");
        final int _inputSize = mimeTypes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Results come newest first by modifyTime; rows with equal times have no guaranteed order.
        _stringBuilder.append(") order by modifyTime desc");
        final String _sql = _stringBuilder.toString();
        // The argument count given to acquire must equal the number of values bound below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
        int _argIndex = 1;
        for (String _item : mimeTypes) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once by name, so the mapping does not depend on the
            // table's column order; a missing column throws before any row is read.
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            // getCount only presizes the list; rows are still appended one by one as the cursor
            // advances.
            final List<MediaRecord> _result = new ArrayList<MediaRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MediaRecord _item;
                final String _tmpUri;
                // Text columns check isNull so that NULL stays null; the numeric columns are read
                // directly with getLong or getInt.
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                final long _tmpModifyTime;
                _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
                _item = new MediaRecord(_tmpUri, _tmpName, _tmpSize, _tmpDuration, _tmpWidth, _tmpHeight, _tmpMimeType, _tmpModifyTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query both happen even if mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
