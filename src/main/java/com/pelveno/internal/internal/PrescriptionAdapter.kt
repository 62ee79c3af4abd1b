/*
 * Lists TransferPrescriptionData rows and reports taps on each row's edit and remove buttons to
 * the listener, together with the matching PrescriptionAction. updateItems replaces the whole
 * list; the adapter keeps no other state.
 */
package com.pelveno.internal.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.transfer.TransferPrescriptionData

/**
 * Prescriptions entered for an individual transfer, each with edit and remove actions; on the
 * review screen (isReview) the rows are read-only.
 */
class PrescriptionAdapter(
    private var items: List<TransferPrescriptionData>,
    private val listener: PrescriptionActionListener?,
    private val isReview: Boolean = false
) : RecyclerView.Adapter<PrescriptionAdapter.ViewHolder>() {

    /**
     * Looks up the row's views once per holder, so binding reuses them when the row is recycled.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val medicationName: TextView = view.findViewById(R.id.medication_name)
        val rxNumber: TextView = view.findViewById(R.id.rx_number)
        val editButton: View = view.findViewById(R.id.edit_button)
        val removeButton: View = view.findViewById(R.id.remove_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_transfer_prescription, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.medicationName.text = item.medicationName
        holder.rxNumber.text = item.rxNumber
        // Visibility is set on every bind, in both directions, because a recycled holder may still
        // carry an earlier row's state.
        holder.editButton.visibility = if (isReview) View.GONE else View.VISIBLE
        holder.removeButton.visibility = if (isReview) View.GONE else View.VISIBLE
        // The click listeners are replaced on each bind and capture the item for this position.
        // With a null listener the taps do nothing.
        holder.editButton.setOnClickListener { listener?.onEditRx(item, PrescriptionAction.Edit) }
        holder.removeButton.setOnClickListener { listener?.onEditRx(item, PrescriptionAction.Remove) }
    }

    override fun getItemCount(): Int = items.size

    fun updateItems(newItems: List<TransferPrescriptionData>) {
        // toList takes a copy, so later changes to the caller's list do not reach the adapter
        // until the next update. notifyDataSetChanged then redraws every row.
        items = newItems.toList()
        notifyDataSetChanged()
    }
}
