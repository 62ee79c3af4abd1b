package com.pelveno.internal.internal;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the bundled ZIP code table: a US ZIP code with its city and state.
 */
@Entity(tableName = "zip_codes")
public class ZipCodeEntry {
    @PrimaryKey
    @ColumnInfo(name = "zip")
    public int zip;

    @ColumnInfo(name = "city")
    public String city;

    @ColumnInfo(name = "state")
    public String state;
}
