/*
 * Posts one notification for an order. It first creates the channel, then adds a tap action that
 * opens the app's launch screen. The order id is both the notification id and the PendingIntent
 * request code, so a second call for the same order replaces the earlier notification rather than
 * adding another.
 */
package com.pelveno.internal.internal

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.pelveno.pharmacyonline.R

/**
 * Shows the local notification scheduled after a payment, reminding the user to check in with
 * "I'm here" on arrival. The order id keys the notification.
 */
object PaymentNotifier {
    private const val CHANNEL_ID = "payment_notifications"

    fun showNotification(context: Context, title: String, message: String, orderId: Int) {
        val manager = context.getSystemService(NotificationManager::class.java)
        // Creating a channel whose id already exists does not add a second one, so doing it on
        // every call just makes sure the channel is there before notify. The channel's visible
        // name comes from the check-in string.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.i_am_here_check_in), NotificationManager.IMPORTANCE_DEFAULT)
        )
        // This is null when the package has no launch activity; then no content intent is set and
        // tapping does not open the app.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_pharmacy)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setContentIntent(
                launchIntent?.let {
                    // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
                    // FLAG_UPDATE_CURRENT reuses the PendingIntent for this order id and refreshes
                    // its intent.
                    PendingIntent.getActivity(context, orderId, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                }
            )
            .build()
        manager.notify(orderId, notification)
    }
}
