/*
 * Both methods return the same private SharedPreferences file, and getDefaultPreferences only
 * delegates to getDefaultSharedPreferences.
 */
package com.pelveno.internal.internal

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's default shared preferences file, "<package>_preferences".
 */
object DefaultPreferencesProvider {
    /**
     * Lets Java callers call these as static methods without going through INSTANCE.
     */
    @JvmStatic
    fun getDefaultSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun getDefaultPreferences(context: Context): SharedPreferences = getDefaultSharedPreferences(context)
}
