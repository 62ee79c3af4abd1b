package com.pelveno.internal.internal;

import android.database.sqlite.SQLiteDatabase;

/**
 * An interface used to validate a database.
 */
public interface DatabaseValidator {

    /**
     * Checks the given database.
     *
     * @param db database
     * @return the result of the check
     */
    boolean validate(SQLiteDatabase db);
}
