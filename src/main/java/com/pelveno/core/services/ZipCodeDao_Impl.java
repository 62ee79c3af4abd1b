/*
 * Runs the single-row ZIP lookup against the database it was given. It binds the code, queries,
 * and maps the first row, if any, to a ZipCodeEntry. The finally block closes the cursor and
 * returns the pooled statement.
 */
package com.pelveno.core.services;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.pelveno.internal.internal.ZipCodeEntry;

import java.util.Collections;
import java.util.List;

/**
 * What Room's annotation processor generates for {@link ZipCodeDao}, written by hand because the
 * processor is not run in this build.
 */
public final class ZipCodeDao_Impl implements ZipCodeDao {
    private final RoomDatabase __db;

    public ZipCodeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public ZipCodeEntry getByZipCode(final int zipCode) {
        final String _sql = "SELECT * FROM zip_codes WHERE zip = ? LIMIT 1";
        // Takes a statement from Room's shared pool sized for one argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Indexes are 1-based. Because the column is INTEGER, a code written as 02134 is matched
        // as 2134.
        _statement.bindLong(1, zipCode);
        // Throws when called from within a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // false leaves the cursor uncopied, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Throws if a column is missing, rather than reading a wrong index.
            final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final ZipCodeEntry _result;
            // With no match the result is null, so getByZipCode(0) returns null unless a row has
            // zip 0.
            if (_cursor.moveToFirst()) {
                _result = new ZipCodeEntry();
                _result.zip = _cursor.getInt(_cursorIndexOfZip);
                _result.city = _cursor.isNull(_cursorIndexOfCity) ? null : _cursor.getString(_cursorIndexOfCity);
                _result.state = _cursor.isNull(_cursorIndexOfState) ? null : _cursor.getString(_cursorIndexOfState);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Returns the statement to the pool; it must not be used after this.
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
