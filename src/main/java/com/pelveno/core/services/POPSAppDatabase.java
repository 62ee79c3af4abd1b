package com.pelveno.core.services;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.pelveno.internal.internal.ZipCodeEntry;

/**
 * The SDK's Room database; it holds the ZIP code table shipped as the zip.db asset.
 */
@Database(entities = {ZipCodeEntry.class}, version = 1, exportSchema = false)
public abstract class POPSAppDatabase extends RoomDatabase {
    public abstract ZipCodeDao zipCodeDao();
}
