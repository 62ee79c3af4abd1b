/*
 * Callback that receives the TextView of a reminder time the user deleted.
 */
package com.pelveno.internal.internal

import android.widget.TextView

interface ReminderTimeListener {
    fun onReminderTimeDeleted(timeView: TextView)
}
