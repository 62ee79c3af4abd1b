/*
 * Reschedules reminders through ReminderManager whenever a non-null context arrives; the intent is
 * not checked.
 */
package com.pelveno.pharmacyonline.ui.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelveno.internal.internal.ReminderManager

class BootBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let { ReminderManager.rescheduleReminders(it) }
    }


}
