/*
 * Binds a fixed list of SharedAttachRequest rows to shared_patient_item views: patient name,
 * invitee and a remove button. The list is set in the constructor and has no setter, and a remove
 * tap passes that row's request to listener.onItemClicked.
 */
package com.pelveno.internal.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.sharedAttachRequest.SharedAttachRequest

/**
 * The profiles shared with others and the pending invitations: the patient, with whom, and a
 * remove button that hands the row to the listener.
 */
class SharedPatientsAdapter(
    private val items: List<SharedAttachRequest>,
    private val listener: FragmentScreen<SharedAttachRequest>
) : RecyclerView.Adapter<SharedPatientsAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val patientName: TextView = view.findViewById(R.id.patient_name)
        val inviteeName: TextView = view.findViewById(R.id.invitee_name)
        val removeButton: Button = view.findViewById(R.id.remove_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.shared_patient_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // A null patient name shows as empty text.
        holder.patientName.text = item.patientName.orEmpty()
        // When the invitee's full name is empty, the invitee's email is shown instead.
        holder.inviteeName.text = item.inviteeFullName.ifEmpty { item.inviteeEmail }
        // The listener captures the item bound here, so a recycled holder reports the row it was
        // last bound to.
        holder.removeButton.setOnClickListener { listener.onItemClicked(item) }
    }

    override fun getItemCount(): Int = items.size
}
