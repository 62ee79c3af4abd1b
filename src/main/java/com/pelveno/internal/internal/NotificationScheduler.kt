package com.pelveno.internal.internal

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.pelveno.pharmacyonline.ui.receiver.PaymentNotificationReceiver

/**
 * Sets an alarm that hands the notification to PaymentNotificationReceiver when it is due.
 */
object NotificationScheduler {
    fun schedule(context: Context, notification: ImHereNotification) {
        val intent = Intent(context, PaymentNotificationReceiver::class.java).apply {
            putExtra("ORDER_ID", notification.orderId)
            putExtra("STORE_ID", notification.storeNumber)
            putExtra("NOTIFICATION_TITLE", notification.title)
            putExtra("NOTIFICATION_MESSAGE", notification.message)
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            notification.orderId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + notification.minutes * 60_000L,
            pendingIntent
        )
    }
}
