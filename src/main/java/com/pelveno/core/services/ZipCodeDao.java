package com.pelveno.core.services;

import androidx.room.Dao;
import androidx.room.Query;

import com.pelveno.internal.internal.ZipCodeEntry;

/**
 * Looks up the city and state of a ZIP code.
 */
@Dao
public interface ZipCodeDao {
    @Query("SELECT * FROM zip_codes WHERE zip = :zipCode LIMIT 1")
    ZipCodeEntry getByZipCode(int zipCode);
}
