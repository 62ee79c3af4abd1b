/*
 * Turns a reminder's times into a single broadcast alarm to AlarmReceiver at the earliest upcoming
 * time, with the reminder id as an extra. The PendingIntent is keyed by that id, so a later
 * schedule replaces the alarm and cancel matches it.
 */
package com.pelveno.internal.internal

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.pelveno.pharmacyonline.ui.receiver.AlarmReceiver
import java.util.Calendar

/**
 * Keeps one alarm per stored reminder, set for the next of its times. AlarmReceiver checks the
 * day when the alarm fires and sets the following one.
 */
object ReminderManager {

    fun scheduleReminder(context: Context, reminder: ReminderData) {
        val now = Calendar.getInstance()
        val next = reminder.times.orEmpty().mapNotNull { time ->
            val parts = time?.split(":")?.mapNotNull { it.toIntOrNull() }
            // A time must have exactly two numeric parts: "8:30" gives 8 and 30, while null, "8",
            // "8:30:00" and "8:xx" (which keeps only 8) are skipped.
            if (parts == null || parts.size != 2) return@mapNotNull null
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, parts[0])
                set(Calendar.MINUTE, parts[1])
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                // A time not after now moves to tomorrow. At 14:30, "09:00" becomes tomorrow 09:00
                // and "18:15" stays today and wins the minimum. If no time parses, nothing is set.
                if (!after(now)) add(Calendar.DAY_OF_YEAR, 1)
            }
        }.minByOrNull { it.timeInMillis } ?: return

        val alarmManager = context.getSystemService(AlarmManager::class.java)
        // Without exact-alarm permission the inexact call is used, so the system may deliver the
        // alarm late.
        if (alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.timeInMillis, alarmIntent(context, reminder.id))
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.timeInMillis, alarmIntent(context, reminder.id))
        }
    }

    fun rescheduleReminder(context: Context, reminder: ReminderData) {
        cancelReminder(context, reminder)
        scheduleReminder(context, reminder)
    }

    fun cancelReminder(context: Context, reminder: ReminderData) {
        context.getSystemService(AlarmManager::class.java).cancel(alarmIntent(context, reminder.id))
    }

    /**
     * Sets the alarms of every stored reminder again, as after a reboot.
     */
    fun rescheduleReminders(context: Context) {
        ReminderStore.initialize(context)
        ReminderStore.getReminders().forEach { scheduleReminder(context, it) }
    }

    /**
     * The same id gives the same PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extra.
     */
    private fun alarmIntent(context: Context, id: Int): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            id,
            Intent(context, AlarmReceiver::class.java).putExtra("id", id),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
}
