/*
 * Saves booleans, ints and longs as strings through putString and parses them back from getString,
 * so a missing key yields null.
 */
package com.pelveno.internal.internal

sealed class ObservableSettings: SettingsStore {
    override fun setBoolean(key: String, value: Boolean) = putString(key, value.toString())

    // data conversion to get data
    override fun getLong(key: String) = getString(key)?.toLong()

    override fun getBoolean(key: String) = getString(key)?.toBoolean()

    /**
     * Stored text that isn't numeric throws NumberFormatException here instead of returning null.
     */
    override fun getInt(key: String) = getString(key)?.toInt()

    // data conversion to save data
    override fun setInt(key: String, value: Int) = putString(key, value.toString())

    override fun setLong(key: String, value: Long) = putString(key, value.toString())
}
