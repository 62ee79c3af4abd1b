package com.pelveno.internal.internal

import android.content.Context
import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.R
import java.time.LocalDate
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

    /**
     * Labels of the quick refill pickup times, in the order the pickup screen lists them: the
     * soonest, later today, tomorrow, the day after.
     */
    fun getTimeOptionLabels(): List<String> {
        val context = PelvenoRxApplication.getContext()
        val dayAfter = LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("EEEE, MMM d", Locale.US))
        return listOf(
            context.getString(R.string.quick_refill_pick_up_soonest),
            context.getString(R.string.quick_refill_pick_up_later_today),
            context.getString(R.string.quick_refill_pick_up_tomorrow),
            dayAfter
        )
    }
}
