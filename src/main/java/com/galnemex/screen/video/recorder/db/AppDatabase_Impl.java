/*
 * Implements AppDatabase on Room's runtime for a single `medias` table keyed by uri.
 * createOpenHelper builds a SQLite open helper whose delegate creates the table and an identity
 * row on first creation, compares the live table with the expected columns on open, and then hands
 * the database to the invalidation tracker, which watches only `medias`. clearAllTables empties
 * that table in a transaction and compacts the file afterwards. mediaDao builds one MediaDaoImpl
 * on first use and returns it on every later call.
 */
package com.galnemex.screen.video.recorder.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.media.db.MediaDao;
import app.media.db.MediaDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Read without locking on the fast path; volatile makes an instance written inside the lock in
     * mediaDao visible to other threads.
     */
    public volatile MediaDao mediaDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; the first string passed after the delegate equals the hash written
        // into room_master_table, and Room compares the stored hash with it on open to detect a
        // changed schema.
        final RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // This column set must stay identical to the one onValidateSchema expects, or
                // opening an existing file fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `medias` (`uri` TEXT NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `mimeType` TEXT NOT NULL, `modifyTime` INTEGER NOT NULL, PRIMARY KEY(`uri`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single identity row, so running creation again
                // rewrites the hash instead of failing on the key.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1dcac1ccd4f3588875b8472a8f6ccb8d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `medias`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and the tracker initialised before the registered
                // callbacks run, so their onOpen already sees a working database with change
                // tracking.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives name, type, not-null flag and primary key position; only uri
                // has position 1, so it alone forms the key, matching PRIMARY KEY(`uri`).
                final HashMap<String, TableInfo.Column> columnsMedias = new HashMap<String, TableInfo.Column>(8);
                columnsMedias.put("uri", new TableInfo.Column("uri", "TEXT", true, 1, null, 1));
                columnsMedias.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                columnsMedias.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                columnsMedias.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                columnsMedias.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                columnsMedias.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                columnsMedias.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, 1));
                columnsMedias.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> foreignKeysMedias = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> indicesMedias = new HashSet<TableInfo.Index>(0);
                final TableInfo infoMedias = new TableInfo("medias", columnsMedias, foreignKeysMedias, indicesMedias);
                final TableInfo existingMedias = TableInfo.read(db, "medias");
                // Any difference from the table read from disk, such as a missing column or a
                // changed type, yields a failed result carrying both descriptions, and Room then
                // refuses to open the database.
                if (!infoMedias.equals(existingMedias)) {
                    return new RoomOpenHelper.ValidationResult(false, "medias(com.galnemex.screen.video.recorder.db.MediaDo).\n Expected:\n" + infoMedias + "\n Found:\n" + existingMedias);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1dcac1ccd4f3588875b8472a8f6ccb8d", "9c65050110112f8fd3d873a4e720b6b1");
        final Context context = configuration.context;
        final String name = configuration.name;
        // The name is passed on unchecked; for SupportSQLiteOpenHelper a null name means an
        // in-memory database.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete runs inside Room's transaction so it commits or rolls back as a whole.
            _db.execSQL("DELETE FROM `medias`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even if the delete threw: the full checkpoint writes the write-ahead log back
            // into the main file before VACUUM compacts it, and VACUUM is skipped while an outer
            // transaction is open because SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // No shadow or view tables, so only changes to `medias` notify observers.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "medias");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(MediaDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // An empty list means Room adds no automatic migrations next to any the builder supplies.
        return Arrays.asList();
    }

    @Override
    public MediaDao mediaDao() {
        // Double-checked: the second null test inside the lock stops two threads that both saw
        // null from building two DAOs.
        if (mediaDao != null) {
            return mediaDao;
        } else {
            synchronized(this) {
                if(mediaDao == null) {
                    mediaDao = new MediaDaoImpl(this);
                }
                return mediaDao;
            }
        }
    }
}
