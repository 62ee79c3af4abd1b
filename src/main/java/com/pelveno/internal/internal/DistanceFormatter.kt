package com.pelveno.internal.internal

import android.content.Context
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Display forms of pharmacy distances and reminder times. Reminder times are stored as "H:mm"
 * (24-hour) and shown as "hh:mm AM".
 */
object DistanceFormatter {
    private val displayTime = DateTimeFormatter.ofPattern("hh:mm a", Locale.US)

    fun formatDistance(context: Context, miles: Double): String =
        String.format(context.resources.configuration.locales[0], "%.1f mi", miles)

    fun formatTime(hours: Int, minutes: Int): String = LocalTime.of(hours, minutes).format(displayTime)

    fun toStoredTime(displayedTime: String): String =
        LocalTime.parse(displayedTime, displayTime).let { String.format(Locale.US, "%d:%02d", it.hour, it.minute) }
}
