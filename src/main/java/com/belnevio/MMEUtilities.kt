/*
 * Reads an asset's bytes, checks whether a runtime permission is granted, and converts between
 * epoch milliseconds and UTC timestamp strings with millisecond precision.
 */
package com.belnevio

import android.content.Context
import android.content.pm.PackageManager
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object MMEUtilities {
    private const val DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    /**
     * Builds a new formatter on each call because SimpleDateFormat is not thread-safe. The Z in
     * the pattern is literal text, so the UTC zone has to be set explicitly.
     */
    private fun dateFormat() = SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /** The server keys message: the bytes of the named asset file. */
    @JvmStatic
    fun readServerKeysMessage(context: Context, fileName: String): ByteArray =
        context.assets.open(fileName).use { it.readBytes() }

    @JvmStatic
    fun isPermissionEnabled(context: Context, permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun getFormattedDateTime(epochMillis: Long): String = dateFormat().format(epochMillis)

    /**
     * Throws ParseException on text that does not match the pattern. For example,
     * "1970-01-01T00:00:01.500Z" gives 1500.
     */
    @JvmStatic
    fun getEpochFromDateTime(dateTime: String): Long = dateFormat().parse(dateTime)!!.time
}
