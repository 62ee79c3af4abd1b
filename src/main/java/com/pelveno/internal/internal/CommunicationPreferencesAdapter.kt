/*
 * Shows one read-only row per patient, with two lines: the channels chosen for ready-for-pickup
 * notices and the channels chosen for refill reminders. onBindViewHolder builds each line from a
 * localized label plus the string that channels returns. channels turns a NotificationPreferences
 * into a comma-separated list of channel names.
 */
package com.pelveno.internal.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.customer.CommunicationPreferences
import com.pelveno.pharmacyonline.data.model.customer.NotificationPreferences

/**
 * Each patient's chosen channels for ready-for-pickup and refill-reminder notices, read only.
 */
class CommunicationPreferencesAdapter(
    private val items: List<CommunicationPreferences>
) : RecyclerView.Adapter<CommunicationPreferencesAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val patientName: TextView = view.findViewById(R.id.patient_name)
        val readyForPickup: TextView = view.findViewById(R.id.ready_for_pickup)
        val refillReminder: TextView = view.findViewById(R.id.refill_reminder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.communication_preferences_item, parent, false))

    /**
     * Both lines are rebuilt in full on every bind, so a recycled row keeps nothing from the
     * patient it showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        holder.patientName.text = item.patientName
        // Each line is the label, ": ", then the channels. With no channel chosen, the line ends
        // right after the colon.
        holder.readyForPickup.text = context.getString(R.string.rx_ready_for_pickup) + ": " +
            channels(holder, item.rxReadyForPickupPreferences)
        holder.refillReminder.text = context.getString(R.string.refill_reminder) + ": " +
            channels(holder, item.rxRefillReminderPreferences)
    }

    /**
     * The holder is used only to get a context for the localized channel names.
     */
    private fun channels(holder: ViewHolder, preferences: NotificationPreferences): String {
        val context = holder.itemView.context
        // Entries whose flag is false become null and are dropped. The order is always email,
        // push, then text. With email and text chosen, the result is those two names joined by ",
        // ".
        return listOfNotNull(
            context.getString(R.string.email_title).takeIf { preferences.hasSelectedEmail },
            context.getString(R.string.push_notification).takeIf { preferences.hasSelectedPushNotifications },
            context.getString(R.string.text_message).takeIf { preferences.hasSelectedTextMessages }
        ).joinToString(", ")
    }

    override fun getItemCount(): Int = items.size
}
