/*
 * Supplies the concrete Room database for the single zip_codes table. createOpenHelper builds the
 * SQLite helper, whose callback creates, drops and validates that table. zipCodeDao hands out one
 * shared DAO bound to this database. Schema version 1 and the identity hash stored in
 * room_master_table must match what Room expects, or opening fails. clearAllTables empties the
 * table and then reclaims file space.
 */
package com.pelveno.core.services;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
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

/**
 * What Room's annotation processor generates for {@link POPSAppDatabase}, written by hand because
 * the processor is not run in this build. Room.databaseBuilder finds it by this name.
 */
public final class POPSAppDatabase_Impl extends POPSAppDatabase {
    /**
     * Written into room_master_table when the tables are created and passed to RoomOpenHelper as
     * both the expected and the legacy hash. Opening a file whose stored hash differs at the same
     * version makes Room refuse it, so this value must change whenever the schema does.
     */
    private static final String IDENTITY_HASH = "6a1d2f0c5b7e4a9d8c3b2a1f0e9d8c7b";

    /**
     * Volatile so the double-checked lock in zipCodeDao publishes a fully built DAO to other
     * threads.
     */
    private volatile ZipCodeDao _zipCodeDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // The version passed here must equal version = 1 on POPSAppDatabase.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // zip is the non-null integer primary key. onValidateSchema expects exactly these
                // three columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `zip_codes` (`zip` INTEGER NOT NULL, `city` TEXT, `state` TEXT, PRIMARY KEY(`zip`))");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                // The upsert keeps a single hash row, even if creation runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `zip_codes`");
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // Stores the open handle in the base class before invalidation tracking starts,
                // because the tracker works through it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Each column's expected type, nullability and primary key position. Only zip is
                // NOT NULL, at key position 1.
                final HashMap<String, TableInfo.Column> _columns = new HashMap<>(3);
                _columns.put("zip", new TableInfo.Column("zip", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _info = new TableInfo("zip_codes", _columns, new HashSet<>(0), new HashSet<>(0));
                // Reads the shape the table really has in the opened file.
                final TableInfo _existing = TableInfo.read(db, "zip_codes");
                // Any difference fails validation, such as an extra column or a nullable zip. Room
                // then throws with this message instead of reading a mismatched table.
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "zip_codes(com.pelveno.internal.internal.ZipCodeEntry).\n"
                            + " Expected:\n" + _info + "\n Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks only zip_codes, with no shadow tables or views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "zip_codes");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `zip_codes`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs after the transaction ends, so the deletions are checkpointed from the
            // write-ahead log into the main file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller holds an
            // outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // ZipCodeDao's list is empty because it needs no type converters.
        _typeConvertersMap.put(ZipCodeDao.class, ZipCodeDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // There are no auto-migrations; at version 1 there is no older schema to migrate from.
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public ZipCodeDao zipCodeDao() {
        // Skips locking once the DAO exists. The synchronized recheck keeps racing first callers
        // to a single instance.
        if (_zipCodeDao != null) {
            return _zipCodeDao;
        }
        synchronized (this) {
            if (_zipCodeDao == null) {
                _zipCodeDao = new ZipCodeDao_Impl(this);
            }
            return _zipCodeDao;
        }
    }
}
