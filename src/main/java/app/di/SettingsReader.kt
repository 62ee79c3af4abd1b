/*
 * Reads device settings through a ContentResolver, returning null when a setting is absent. The
 * tables differ by method: System for getString and getFloat, Secure for getSecureString, and
 * Global for integers, booleans and getGlobalString, which both numeric readers reuse as their
 * fallback path.
 */
package app.di

import android.content.ContentResolver
import android.provider.Settings

/**
 * Thin wrapper for reading Android System, Secure and Global settings.
 * A missing numeric setting yields null; a numeric read that fails otherwise
 * is logged and retried by parsing the Global string value.
 */
class SettingsReader(private val contentResolver: ContentResolver) {

    // ─── System.* ────────────────────────────────────────────────────────────

    fun getString(settingName: String): String? = Settings.System.getString(contentResolver, settingName)

    fun getFloat(settingName: String): Float? =
        try {
            Settings.System.getFloat(contentResolver, settingName)
        } catch (e: Settings.SettingNotFoundException) {
            // SettingNotFoundException means the setting is absent, reported as null without
            // logging.
            null
        } catch (e: Exception) {
            SdkLogger.logMessage("Failed to read setting $settingName as a float. Will reattempt as String.")
            SdkLogger.logError(e)
            // The retry parses the Global value, not System; a missing value gives null, and text
            // that is not a float throws NumberFormatException out of this method.
            getGlobalString(settingName)?.toFloat()
        }

    // ─── Global.* (parsed) ───────────────────────────────────────────────────

    fun getBoolean(settingName: String): Boolean? =
        when (getGlobalString(settingName)) {
            // Only "1", "true" or "TRUE" count as true, so "True" or "yes" give false.
            null -> null
            "1", "true", "TRUE" -> true
            else -> false
        }

    // ─── Secure.* ────────────────────────────────────────────────────────────

    fun getSecureString(settingName: String): String? =
        Settings.Secure.getString(contentResolver, settingName)

    // ─── Global.* ────────────────────────────────────────────────────────────

    fun getInteger(settingName: String): Int? =
        try {
            Settings.Global.getInt(contentResolver, settingName)
        } catch (e: Settings.SettingNotFoundException) {
            null
        } catch (e: Exception) {
            SdkLogger.logMessage("Failed to read setting $settingName as an integer. Will reattempt as String.")
            SdkLogger.logError(e)
            // A missing Global string gives null, "12" gives 12, while "1.5" throws
            // NumberFormatException to the caller.
            getGlobalString(settingName)?.toInt()
        }

    fun getGlobalString(settingName: String): String? =
        Settings.Global.getString(contentResolver, settingName)
}
