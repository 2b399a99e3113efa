package app.media.db;

import android.database.Cursor;

import c.a0.a.f_2;
import c.w.m;
import c.y.e_2;
import c.y.i_2;
import c.y.k;

import java.util.ArrayList;
import java.util.List;

/**
 * MediaDao over the medias table. Statements are assembled per call, and arguments are bound by
 * 1-based index in column or list order.
 */
public final class MediaDaoImpl implements MediaDao {
    public final i_2 __db;
    public final e_2<MediaRecord> __insertionAdapterOfMediaRecord;

    public MediaDaoImpl(final i_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfMediaRecord = new e_2<MediaRecord>(__db) {
            @Override
            public String b() {
                // On a conflict with an existing row, the new record replaces it instead of
                // failing, so insert also serves as update.
                return "INSERT OR REPLACE INTO `medias` (`uri`,`name`,`size`,`duration`,`width`,`height`,`mimeType`,`modifyTime`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(f_2 stmt, MediaRecord value) {
                // Bind indices must follow the column list above, uri as 1 through modifyTime as
                // 8. Numeric fields are primitives and are always passed to J.
                if (value.uri == null) {
                    stmt.r(1);
                } else {
                    stmt.k(1, value.uri);
                }
                if (value.name == null) {
                    stmt.r(2);
                } else {
                    stmt.k(2, value.name);
                }
                stmt.J(3, value.size);
                stmt.J(4, value.duration);
                stmt.J(5, value.width);
                stmt.J(6, value.height);
                if (value.mimeType == null) {
                    stmt.r(7);
                } else {
                    stmt.k(7, value.mimeType);
                }
                stmt.J(8, value.modifyTime);
            }
        };
    }

    @Override
    public void insert(final MediaRecord media) {
        __db.b();
        __db.c();
        // q is reached only if the insert returns normally; g runs in every case.
        try {
            __insertionAdapterOfMediaRecord.e(media);
            __db.q();
        } finally {
            __db.g();
        }
    }

    @Override
    public void deleteByUris(final List<String> uris) {
        __db.b();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("delete from medias where uri in (");
        // The SQL text depends on uris.size(), so it is built on every call. A null list fails
        // here before any SQL runs.
        final int _inputSize = uris.size();
        c.y.o.c_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final f_2 _stmt = __db.d(_sql);
        // For three uris, the values go to indices 1, 2 and 3 in list order.
        int _argIndex = 1;
        for (String _item : uris) {
            if (_item == null) {
                _stmt.r(_argIndex);
            } else {
                _stmt.k(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.c();
        try {
            _stmt.n();
            __db.q();
        } finally {
            __db.g();
        }
    }

    @Override
    public List<MediaRecord> queryByMimeTypes(final List<String> mimeTypes) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("select * from medias where mimeType in (");
        final int _inputSize = mimeTypes.size();
        c.y.o.c_2.a(_stringBuilder, _inputSize);
        // Newest records first.
        _stringBuilder.append(") order by modifyTime desc");
        final String _sql = _stringBuilder.toString();
        // The argument count given to k.h must equal the number of values bound below.
        final k _statement = k.h(_sql, 0 + _inputSize);
        int _argIndex = 1;
        for (String _item : mimeTypes) {
            if (_item == null) {
                _statement.r(_argIndex);
            } else {
                _statement.k(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.b();
        final Cursor _cursor = c.y.o.b_2.b(__db, _statement, false, null);
        try {
            // Column positions are resolved once, before the row loop, not per row.
            final int _cursorIndexOfUri = m.f(_cursor, "uri");
            final int _cursorIndexOfName = m.f(_cursor, "name");
            final int _cursorIndexOfSize = m.f(_cursor, "size");
            final int _cursorIndexOfDuration = m.f(_cursor, "duration");
            final int _cursorIndexOfWidth = m.f(_cursor, "width");
            final int _cursorIndexOfHeight = m.f(_cursor, "height");
            final int _cursorIndexOfMimeType = m.f(_cursor, "mimeType");
            final int _cursorIndexOfModifyTime = m.f(_cursor, "modifyTime");
            final List<MediaRecord> _result = new ArrayList<MediaRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MediaRecord _item;
                final String _tmpUri;
                // Text columns keep NULL as null; numeric columns are read straight into
                // primitives.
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
            // The cursor is closed and _statement.m runs even when reading rows throws.
            _cursor.close();
            _statement.m();
        }
    }
}
