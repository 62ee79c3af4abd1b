/*
 * Posts a high-importance notification on the medication_reminders channel, titled with the
 * reminder title string and reading "name: medicine". Tapping it opens the app's launch activity
 * and dismisses the notification.
 */
package com.pelveno.internal.internal

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.pelveno.pharmacyonline.R

/**
 * Shows the notification of a medication reminder when its alarm fires.
 */
object ReminderNotifier {
    private const val CHANNEL_ID = "medication_reminders"

    fun showNotification(context: Context, reminder: ReminderData) {
        val manager = context.getSystemService(NotificationManager::class.java)
        // Creating a channel that already exists with this id keeps its settings, so repeating
        // this on each alarm only updates its name.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.reminder_title), NotificationManager.IMPORTANCE_HIGH)
        )
        // This is null when the package has no launcher activity, and then no tap action is set.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_pharmacy)
            .setContentTitle(context.getString(R.string.reminder_title))
            .setContentText(reminder.name + ": " + reminder.medicine)
            .setAutoCancel(true)
            .setContentIntent(
                launchIntent?.let {
                    PendingIntent.getActivity(context, reminder.id, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                }
            )
            .build()
        // The reminder id is the notification id, so a newer alarm for the same reminder replaces
        // its previous notification.
        manager.notify(reminder.id, notification)
    }
}
