package com.pelveno.internal.internal

import androidx.core.app.NotificationManagerCompat
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.customer.CommunicationPreferences

/**
 * RecyclerView adapter for displaying and managing patient notification preferences.
 *
 * Displays a list of patients with their notification preferences for:
 * - Rx ready for pickup notifications (email, push, text)
 * - Rx refill reminder notifications (email, push, text)
 *
 * @property adapterData List of communication preferences for each patient
 * @property listener Callback for checkbox state changes
 * @property confirmOptOut Together with [confirmOptIn], decides whether text message toggles are
 * reverted and reported to [onOptOutConfirmed] instead of [listener]
 * @property confirmOptIn See [confirmOptOut]
 * @property onOptOutConfirmed Called when a text message toggle is reverted
 */
class NotificationPreferencesAdapter(
    private val adapterData: List<CommunicationPreferences>,
    private val listener: CompoundButton.OnCheckedChangeListener,
    private val confirmOptOut: Boolean,
    private val confirmOptIn: Boolean,
    private val onOptOutConfirmed: (() -> Unit)?,
) :
    RecyclerView.Adapter<NotificationPreferencesAdapter.ContactViewHolder>() {

    /**
     * ViewHolder for individual patient notification preference items.
     * Handles binding of patient data and checkbox interactions.
     */
    class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Holders are recycled, so every bind resets each box's checked state, tag and listener.
         * Nothing from a previously shown patient may carry over.
         */
        fun bindPreferences(
            item: CommunicationPreferences,
            listener: CompoundButton.OnCheckedChangeListener,
            confirmOptOut: Boolean,
            confirmOptIn: Boolean,
            onOptOutConfirmed: (() -> Unit)?,
            context: Context,
        ) {
            itemView.findViewById<TextView>(R.id.patient_name).text = item.patientName

            val emailRx = itemView.findViewById<MaterialCheckBox>(R.id.rx_ready_email)
            val pushRx = itemView.findViewById<MaterialCheckBox>(R.id.rx_ready_notif)
            val textRx = itemView.findViewById<MaterialCheckBox>(R.id.rx_ready_text)
            emailRx.setOnCheckedChangeListener(null)
            emailRx.isChecked = item.rxReadyForPickupPreferences.hasSelectedEmail
            // The tag lets the shared listener tell patient and channel apart. For example,
            // patient number 1234 gives "1234:ready_email".
            emailRx.tag = "${item.patientNumber}:ready_email"
            emailRx.setOnCheckedChangeListener(listener)

            // With system notifications off, both push boxes show unchecked and cannot be toggled,
            // whatever the saved preference holds. The stored preference itself is not changed
            // here.
            val isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
            pushRx.setOnCheckedChangeListener(null)
            pushRx.isChecked = item.rxReadyForPickupPreferences.hasSelectedPushNotifications && isEnabled
            pushRx.isEnabled = isEnabled
            pushRx.tag = "${item.patientNumber}:ready_push"
            pushRx.setOnCheckedChangeListener(listener)

            textRx.setOnCheckedChangeListener(null)
            textRx.isChecked = item.rxReadyForPickupPreferences.hasSelectedTextMessages
            textRx.tag = "${item.patientNumber}:ready_text"
            // Text boxes get their own listener instead of [listener]. When confirmOptOut is set
            // and confirmOptIn is not, every toggle, on or off, is undone and [onOptOutConfirmed]
            // fires instead.
            textRx.setOnCheckedChangeListener { ref, isChecked ->
                if (confirmOptOut && !confirmOptIn) {
                    // CompoundButton does not notify again for a change made inside its own
                    // callback. So this revert neither re-enters this block nor reaches
                    // [listener].
                    textRx.isChecked = !isChecked
                    onOptOutConfirmed?.invoke()
                } else {
                    listener.onCheckedChanged(ref, isChecked)
                }
            }

            val emailRefill = itemView.findViewById<MaterialCheckBox>(R.id.rx_refill_email)
            val pushRefill = itemView.findViewById<MaterialCheckBox>(R.id.rx_refill_notif)
            val refillText = itemView.findViewById<MaterialCheckBox>(R.id.rx_refill_text)
            emailRefill.setOnCheckedChangeListener(null)
            emailRefill.isChecked = item.rxRefillReminderPreferences.hasSelectedEmail
            emailRefill.tag = "${item.patientNumber}:refill_email"
            emailRefill.setOnCheckedChangeListener(listener)

            pushRefill.setOnCheckedChangeListener(null)
            pushRefill.isChecked = item.rxRefillReminderPreferences.hasSelectedPushNotifications && isEnabled
            pushRefill.isEnabled = isEnabled
            pushRefill.tag = "${item.patientNumber}:refill_push"
            pushRefill.setOnCheckedChangeListener(listener)

            refillText.setOnCheckedChangeListener(null)
            refillText.isChecked = item.rxRefillReminderPreferences.hasSelectedTextMessages
            refillText.tag = "${item.patientNumber}:refill_text"
            // Same gating as the ready-for-pickup text box, so both text channels behave alike.
            refillText.setOnCheckedChangeListener { ref, isChecked ->
                if (confirmOptOut && !confirmOptIn) {
                    refillText.isChecked = !isChecked
                    onOptOutConfirmed?.invoke()
                } else {
                    listener.onCheckedChanged(ref, isChecked)
                }
            }
        }
    }

    /**
     * Binds data to a ViewHolder at the specified position.
     *
     * @param holder ViewHolder to bind data to
     * @param position Position in the adapter data
     */
    private fun bindItem(holder: ContactViewHolder, position: Int): Unit {
        // RecyclerView only passes positions below getItemCount, which is adapterData.size.
        val item = adapterData[position]
        holder.bindPreferences(item, listener, confirmOptOut, confirmOptIn, onOptOutConfirmed, holder.itemView.context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.selectable_contact_notification_item, parent, false)
        return ContactViewHolder(view)
    }

    override fun getItemCount(): Int = adapterData.size

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        this.bindItem(holder, position)
    }
}
