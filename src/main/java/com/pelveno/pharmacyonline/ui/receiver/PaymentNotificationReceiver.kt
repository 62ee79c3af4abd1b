/*
 * Shows a payment notification when its alarm fires, after a chain of checks that each log their
 * outcome. The order id, store id, title and message come from the intent extras. Display needs
 * system notifications enabled for the app, the payment notification preference on, and title,
 * message and store id all present. The store id only gates display and is not passed to
 * PaymentNotifier.
 */
package com.pelveno.pharmacyonline.ui.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.internal.internal.AppPreferences
import androidx.core.app.NotificationManagerCompat
import com.pelveno.internal.internal.PaymentNotifier
import com.pelveno.pharmacyonline.PelvenoRxApplication

class PaymentNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(
            "PaymentNotificationReceiver",
            "onReceive: Payment notification alarm triggered"
        )
        if (context != null && intent != null && intent.extras != null) {
            // getInt yields 0 when ORDER_ID is missing; the string extras come back null instead,
            // which the final check handles.
            val orderId = intent.extras!!.getInt("ORDER_ID")
            val storeId = intent.extras!!.getString("STORE_ID")
            val title = intent.extras!!.getString("NOTIFICATION_TITLE")
            val message = intent.extras!!.getString("NOTIFICATION_MESSAGE")
            Log.d(
                "PaymentNotificationReceiver",
                "onReceive: Processing notification for order $orderId, store $storeId"
            )
            Log.d(
                "PaymentNotificationReceiver",
                "onReceive: Title='$title', Message='$message'"
            )

            // Check system notification permissions
            val systemPermissionManager = NotificationManagerCompat.from(context)
            val systemNotificationsEnabled = systemPermissionManager.areNotificationsEnabled()
            Log.d(
                "PaymentNotificationReceiver",
                "onReceive: System notifications enabled = $systemNotificationsEnabled"
            )

            // Checked before the app preference, so with system notifications off the preference
            // is never read.
            if (!systemNotificationsEnabled) {
                Log.d(
                    "PaymentNotificationReceiver",
                    "onReceive: System notifications disabled, skipping notification display"
                )
                return
            }

            // Check if the payment notification feature is enabled
            val prefs = DefaultPreferencesProvider.getDefaultSharedPreferences(PelvenoRxApplication.getInstance())
            val localPrefs = AppPreferences(prefs)



            val appFeatureEnabled = localPrefs.isPaymentNotificationFeature()
            Log.d(
                "PaymentNotificationReceiver",
                "onReceive: App feature enabled = $appFeatureEnabled"
            )

            // If any string is missing or the feature is off, control goes to the else branch,
            // which logs every value to show which condition failed.
            if (appFeatureEnabled && title != null && message != null && storeId != null) {
                Log.d(
                    "PaymentNotificationReceiver",
                    "onReceive: All checks passed, displaying notification"
                )
                // orderId is passed as given, so a missing ORDER_ID reaches the notifier as 0.
                PaymentNotifier.showNotification(
                    context,
                    title,
                    message,
                    orderId
                )
            } else {
                Log.d(
                    "PaymentNotificationReceiver",
                    "onReceive: Skipping notification display - feature=$appFeatureEnabled, title=$title, message=$message, storeId=$storeId"
                )
            }

        }

    }

    companion object
}
