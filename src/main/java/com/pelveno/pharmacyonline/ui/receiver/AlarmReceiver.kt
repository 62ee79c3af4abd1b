/*
 * Handles a fired reminder alarm. It looks up the reminder by the intent's id and shows its
 * notification only if today is one of the reminder's days and the reminder feature preference is
 * on. It then schedules the reminder again through ReminderManager. Today is matched as a
 * localized string title, so the stored days and getDayTitle must use the same string resources.
 */
package com.pelveno.pharmacyonline.ui.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.ReminderManager
import com.pelveno.internal.internal.ReminderNotifier
import com.pelveno.internal.internal.ReminderStore
import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.R
import java.util.Calendar
import java.util.Locale

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null || intent.extras == null) {
            return
        }

        val extras: Bundle = intent.extras ?: return
        // getInt returns 0 when the id extra is absent.
        val alarmId = extras.getInt("id")

        // Recurring Day Alarm for each Day selected
        val reminder = ReminderStore.getReminder(alarmId)

        val dayTitle = getDayTitle(context)
        if (reminder != null && reminder.days!!.contains(dayTitle)) {
            val prefs = DefaultPreferencesProvider.getDefaultSharedPreferences(PelvenoRxApplication.getInstance())
            val localPrefs = AppPreferences(prefs)

            // Only an explicit true shows the notification.
            if (localPrefs.isReminderFeature() == true) {
                ReminderNotifier.showNotification(context, reminder)
            }
        }

        // Runs whether or not a notification was shown, so a reminder that skips today is still
        // re-armed for its next occurrence.
        reminder?.let { ReminderManager.scheduleReminder(context, it) }

    }

    private fun getDayTitle(context: Context): String {

        val calendar = Calendar.getInstance(Locale.getDefault())

        // DAY_OF_WEEK runs from SUNDAY to SATURDAY, so the else branch is reached only on
        // Saturday; on a Wednesday this returns the wednesday_title string.
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> context.resources.getString(R.string.sunday_title)
            Calendar.MONDAY -> context.resources.getString(R.string.monday_title)
            Calendar.TUESDAY -> context.resources.getString(R.string.tuesday_title)
            Calendar.WEDNESDAY -> context.resources.getString(R.string.wednesday_title)
            Calendar.THURSDAY -> context.resources.getString(R.string.thursday_title)
            Calendar.FRIDAY -> context.resources.getString(R.string.friday_title)
            else -> context.resources.getString(R.string.saturday_title)
        }
    }

}
