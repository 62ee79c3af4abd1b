/*
 * Turns pharmacy opening-hour records and ISO-8601 timestamp strings into display text for dates,
 * clock times, weekday names and weekly schedules. Hour lists are checked against the device clock
 * from LocalDate.now and LocalTime.now to find today's close time, the next opening and whether
 * the pharmacy is open now. Each record's weekday is taken from the date part of its open or close
 * timestamp. formatTime is the shared step that reduces a local date-time string to an "h:mm a"
 * clock time, and the schedule builders call it for each open–close pair. Localized labels come
 * from string resources read through PelvenoRxApplication.getContext().
 */
package com.pelveno.internal.internal

import android.util.Log
import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyTime
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

object DateFormatter {
    /**
     * Accepts timestamps with or without a UTC offset by trying the offset form first and falling
     * back to the local form, so a string ending in Z and one with no offset both come out as
     * MM/dd/yyyy.
     */
    fun formatDate(dateTimeString: String?): String {
        if (dateTimeString.isNullOrEmpty()) {
            // Null and empty input yield an empty string rather than a parse error.
            return ""
        }

        val outputFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")
        val dateTime = try {
            OffsetDateTime.parse(dateTimeString, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                .format(outputFormatter)
        } catch (e: Exception) {
            // Any failure of the offset parse lands here, including a missing offset; a string
            // that fits neither form still throws from this parse.
            LocalDateTime.parse(dateTimeString, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                .format(outputFormatter)
        }
        return dateTime
    }
    /**
     * Returns the formatted close time of the first entry whose close timestamp falls on today's
     * weekday, or an empty string when none matches. Only the weekday is compared, not the
     * calendar date, so an entry from another week still matches.
     */
    fun getCloseTimeToday(hours: List<PharmacyTime>): String {
        if (hours.isEmpty()) return ""
        val today = LocalDate.now()
        for (pharmacyTime in hours) {
            // A missing or empty close time skips the entry
            val closeTimeStr = pharmacyTime.closeTime ?: continue
            try {
                if (closeTimeStr.isNotEmpty()) {
                    val closeTime = LocalDateTime.parse(closeTimeStr)
                    if (closeTime.dayOfWeek == today.dayOfWeek) {
                        return formatTime(closeTimeStr)
                    }
                } else {
                    continue
                }
            } catch (e: Exception) {
                // A malformed close time is logged and skipped, so the entries after it are still
                // examined.
                Log.e("DateTimeUtil", "Error parsing close time: $closeTimeStr", e)
            }
        }
        return ""
    }
    /**
     * Maps a 1-based index that starts at Sunday (1 is Sunday, 7 is Saturday) to its localized
     * title; any other value yields an empty string.
     */
    fun getDayTitle(dayIndex: Int): String {
        val context = PelvenoRxApplication.getContext()
        return when (dayIndex) {
            1 -> context.getString(R.string.sunday_title)
            2 -> context.getString(R.string.monday_title)
            3 -> context.getString(R.string.tuesday_title)
            4 -> context.getString(R.string.wednesday_title)
            5 -> context.getString(R.string.thursday_title)
            6 -> context.getString(R.string.friday_title)
            7 -> context.getString(R.string.saturday_title)
            else -> ""
        }
    }

    /**
     * Takes the weekday from a local ISO date-time string and returns its localized title from the
     * same resources as getDayTitle; a string that cannot be parsed throws.
     */
    fun getDayTitleFromDateTime(dateTimeStr: String): String {
        val context = PelvenoRxApplication.getContext()
        val dateTime = LocalDateTime.parse(dateTimeStr)

        val now = dateTime ?: return ""

        // The branches cover every DayOfWeek constant, so no else branch is needed.
        return when (now.dayOfWeek) {
            DayOfWeek.SUNDAY -> context.getString(R.string.sunday_title)
            DayOfWeek.MONDAY -> context.getString(R.string.monday_title)
            DayOfWeek.TUESDAY -> context.getString(R.string.tuesday_title)
            DayOfWeek.WEDNESDAY -> context.getString(R.string.wednesday_title)
            DayOfWeek.THURSDAY -> context.getString(R.string.thursday_title)
            DayOfWeek.FRIDAY -> context.getString(R.string.friday_title)
            DayOfWeek.SATURDAY -> context.getString(R.string.saturday_title)
        }
    }

    /**
     * Walks the entries in list order and returns the formatted open time of the first entry that
     * is not closed and opens either later today or on a later date. With the clock at 09:00, an
     * entry opening today at 10:00 gives "10:00 AM" in an English locale, while one that opened
     * today at 08:00 is skipped.
     */
    fun getNextOpenTime(hours: List<PharmacyTime>): String {
        if (hours.isEmpty()) return ""

        val now = LocalTime.now()
        val today = LocalDate.now()

        for (pharmacyTime in hours) {
            try {
                val isClosed = pharmacyTime.isClosed
                val openTimeStr = pharmacyTime.openTime

                if (isClosed || openTimeStr.isNullOrEmpty()) continue

                val formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
                val openDateTime = LocalDateTime.parse(openTimeStr, formatter)
                // Re-serializing with the same ISO formatter gives formatTime a string it can
                // parse back.
                val openTimeFormatted = openDateTime.format(formatter)

                // List order decides the result, so an earlier qualifying entry wins even if a
                // later one opens sooner.
                if (openDateTime.toLocalDate().isEqual(today) && now.isBefore(openDateTime.toLocalTime())) {
                    return formatTime(openTimeFormatted)
                }
                if (openDateTime.toLocalDate().isAfter(today)) {
                    return formatTime(openTimeFormatted)
                }
            } catch (e: Exception) {
                Log.e("DateTimeUtil", "Error getting open time", e)
            }
        }
        return ""
    }

    fun formatTime(dateTimeString: String): String {
        return try {
            val formatter = DateTimeFormatter.ofPattern("h:mm a")
            val dateTime = LocalDateTime.parse(dateTimeString, DateTimeFormatter.ISO_LOCAL_DATE_TIME)

            val time = dateTime.toLocalTime()
            time.format(formatter)
        } catch (e: Exception) {
            Log.e("DateTimeUtil", "Error parsing datetime string: $dateTimeString", e)
            ""
        }
    }

    /**
     * The answer comes from the first usable entry whose open date is today: the pharmacy counts
     * as open only when the current time lies strictly between that entry's open and close
     * timestamps. If no entry opens today, or every entry is closed, empty or unparseable, the
     * result is false.
     */
    fun isOpenNow(hours: List<PharmacyTime>): Boolean {
        if (hours.isEmpty()) return false

        val now = LocalTime.now()
        val today = LocalDate.now()
        for (pharmacyTime in hours) {
            try {
                val isClosed = pharmacyTime.isClosed
                val openStr = pharmacyTime.openTime
                val closeStr = pharmacyTime.closeTime

                if (isClosed || openStr.isNullOrEmpty() || closeStr.isNullOrEmpty()) continue

                val formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME

                val open = LocalDateTime.parse(openStr, formatter)
                val close = LocalDateTime.parse(closeStr, formatter)
                if (open.toLocalDate().isEqual(today)) {
                    // Full date-times are compared, so a close on the next day still counts: open
                    // today at 20:00 and close tomorrow at 02:00 gives true at 23:00.
                    return LocalDateTime.of(today, now).isAfter(open) && LocalDateTime.of(today, now).isBefore(close)
                }
            } catch (e: Exception) {
                Log.e("DateTimeUtil", "Error checking if pharmacy is open", e)
            }
        }
        return false
    }
    /**
     * Orders entries by the ISO weekday of their open time, from Monday as 1 to Sunday as 7. Empty
     * open times count as 0 and sort first, and a non-empty open time that is not a valid local
     * date-time throws from compare.
     */
    class OpenDayComparator : Comparator<PharmacyTime> {
        override fun compare(o1: PharmacyTime, o2: PharmacyTime) =
            compareValues(
                o1.openTime.let {
                    if (it.isNotEmpty()) {
                        LocalDateTime.parse(it).dayOfWeek.value
                    } else 0
                },
                o2.openTime.let {
                    if (it.isNotEmpty()) {
                        LocalDateTime.parse(it).dayOfWeek.value
                    } else 0
                }
            )
    }
    /**
     * Produces one "<day>: <hours>" line per entry in weekday order and drops entries with an
     * empty open time. A closed entry shows the closed-for note when one is given and the plain
     * closed label otherwise; an open entry shows "open - close", for example "Monday: 9:00 AM -
     * 6:00 PM".
     */
    fun getHoursLines(times: List<PharmacyTime>?): List<String> {
        if (times.isNullOrEmpty()) {
            return emptyList()
        }

        val context = PelvenoRxApplication.getContext()
        val sortedTimes = times.sortedWith(OpenDayComparator())

        return sortedTimes.mapNotNull { pharmacyTime ->
            val openTimeStr = pharmacyTime.openTime
            val closeTimeStr = pharmacyTime.closeTime
            val isClosed = pharmacyTime.isClosed
            val closedFor = pharmacyTime.closedFor

            if (openTimeStr.isNotEmpty()) {
                val openDateTime = LocalDateTime.parse(openTimeStr)
                // The day name follows the device's default locale, while the closed labels come
                // from string resources.
                val dayOfWeek = openDateTime.dayOfWeek.getDisplayName(
                    TextStyle.FULL,
                    Locale.getDefault()
                )

                val hoursText = when {
                    isClosed && closedFor.isNotEmpty() -> {
                        "${context.getString(R.string.closed_for)} $closedFor"
                    }
                    isClosed -> {
                        context.getString(R.string.closed)
                    }
                    else -> {
                        "${formatTime(openTimeStr)} - ${formatTime(closeTimeStr)}"
                    }
                }
                "$dayOfWeek: $hoursText"
            } else null
        }
    }
    /**
     * Builds a seven-day summary as a Monday–Friday block followed by Saturday and Sunday. Days
     * with no entry get the closed label. When all five weekdays have identical text they collapse
     * into one line, giving three lines in total; otherwise each weekday gets its own line, giving
     * seven.
     */
    fun getWeeklyHoursSummary(times: List<PharmacyTime>?): List<String> {
        if (times.isNullOrEmpty()) {
            return emptyList()
        }

        val context = PelvenoRxApplication.getContext()

        // Map of day to hours text
        val dayToTimeMap = times.mapNotNull { pharmacyTime ->
            val openTime = pharmacyTime.openTime
            val closeTime = pharmacyTime.closeTime
            val isClosed = pharmacyTime.isClosed
            val closedFor = pharmacyTime.closedFor

            if (openTime.isNotEmpty()) {
                val openDateTime = LocalDateTime.parse(openTime)
                val dayOfWeek = openDateTime.dayOfWeek

                val hoursText = when {
                    isClosed && closedFor.isNotEmpty() ->
                        "${context.getString(R.string.closed_for)} $closedFor"
                    isClosed ->
                        context.getString(R.string.closed)
                    else ->
                        "${formatTime(openTime)} - ${formatTime(closeTime)}"
                }

                // toMap keeps the last pair for a repeated weekday, so a later entry for the same
                // day replaces an earlier one.
                dayOfWeek to hoursText
            } else null
        }.toMap().toMutableMap()

        // Fill missing days with "Closed"
        DayOfWeek.values().forEach { day ->
            if (!dayToTimeMap.containsKey(day)) {
                dayToTimeMap[day] = context.getString(R.string.closed)
            }
        }

        // Check if Monday through Friday have the same hours
        val mondayToFriday = listOf(
            DayOfWeek.MONDAY,
            DayOfWeek.TUESDAY,
            DayOfWeek.WEDNESDAY,
            DayOfWeek.THURSDAY,
            DayOfWeek.FRIDAY
        )

        val groupedLines = mutableListOf<String>()
        val weekdayTimes = mondayToFriday.map { dayToTimeMap[it] ?: context.getString(R.string.closed) }

        // Compare all weekdays hours, if all same => show as a single combined line
        val allSame = weekdayTimes.distinct().size == 1

        if (allSame) {
            groupedLines.add("Monday - Friday: ${weekdayTimes.first()}")
        } else {
            mondayToFriday.forEach { day ->
                groupedLines.add("${day.getDisplayName(TextStyle.FULL, Locale.getDefault())}: ${dayToTimeMap[day]}")
            }
        }

        // Add Saturday and Sunday separately
        listOf(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY).forEach { day ->
            groupedLines.add("${day.getDisplayName(TextStyle.FULL, Locale.getDefault())}: ${dayToTimeMap[day]}")
        }

        return groupedLines
    }
    /**
     * Joins the summary lines with newlines, so null or empty input gives an empty string.
     */
    fun getHoursText(times: List<PharmacyTime>?): String {
        return getWeeklyHoursSummary(times).joinToString("\n")
    }


    /**
     * Parses only the part before the first "T" as an ISO date and yields "<Weekday>, <Month>
     * <day>" with the day unpadded. The names come from the English enum constants whatever the
     * locale; the locale only affects the case conversion.
     */
    fun formatOrderDate(orderDt: String): String {
        val date = LocalDate.parse(orderDt.split("T")[0])
        return date.dayOfWeek.toString().lowercase(Locale.getDefault()).replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        } + ", " +
                date.month.toString().lowercase(Locale.getDefault()).replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                } +
                " " + date.dayOfMonth
    }
}
