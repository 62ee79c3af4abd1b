package com.pelveno.internal.internal

import android.content.SharedPreferences

/**
 * Keeps cached server answers as JSON strings in the app's shared preferences, one key each
 * (RxCache, PatientCache, CustomerCache, SelfPatientCache, ReminderCache).
 */
class CacheService(private val prefs: SharedPreferences) {

    /** Null when nothing is cached under the key. */
    fun read(key: String): String? = prefs.getString(key, null)

    fun write(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun remove(key: String) = prefs.edit().remove(key).apply()
}
