/*
 * Lays out one card per patient in a RecyclerView. Inside each card, one cart_item row per item is
 * inflated by hand into a LinearLayout instead of a nested list. Each row shows the item's price
 * formatted for Locale.US and a checkbox labelled with the dispensed product name and the
 * prescription number in parentheses. Toggling the checkbox reports the item and its new state to
 * the listener.
 */
package com.pelveno.internal.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.order.DeliveryOption
import com.pelveno.pharmacyonline.ui.main.cart.CartPatients
import java.util.Locale

/**
 * Cart items grouped by patient. With a listener each item can be checked or unchecked; without
 * one (the confirm screen) the list is read-only.
 */
class CartPatientsAdapter(
    private val patients: List<CartPatients>,
    private val listener: ItemSelectionListener? = null,
    private val isStoreUseIpm: Boolean = false,
    private val deliveryOptions: List<DeliveryOption> = emptyList()
) : RecyclerView.Adapter<CartPatientsAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val patientName: TextView = view.findViewById(R.id.patient_name)
        val itemsLayout: LinearLayout = view.findViewById(R.id.items_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cart_patient_item, parent, false))

    /**
     * Runs on every bind, including for recycled holders, so all rows of the card are rebuilt each
     * time.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val patient = patients[position]
        val first = patient.itemList.firstOrNull()
        // The heading comes from the first item's name fields. With an empty itemList the heading
        // is blank and the card gets no rows.
        holder.patientName.text = if (first != null) "${first.patientFirstName} ${first.patientLastName}" else ""
        // Clears the rows of whichever patient this holder showed before. Without it, rows would
        // pile up on each rebind.
        holder.itemsLayout.removeAllViews()
        val inflater = LayoutInflater.from(holder.itemView.context)
        patient.itemList.forEach { item ->
            val row = inflater.inflate(R.layout.cart_item, holder.itemsLayout, false)
            val check: CheckBox = row.findViewById(R.id.item_check)
            // Always Locale.US, whatever the device locale, so the currency symbol and separators
            // stay fixed.
            row.findViewById<TextView>(R.id.item_price).text = CurrencyFormatter.format(item.priceAmount, Locale.US)
            check.text = "${item.medication.dispensedProductName} (${item.prescriptionNum})"
            // The stored state is set before the listener is attached. Because the row is freshly
            // inflated, restoring isChecked does not call onObjectSelected.
            check.isChecked = item.isChecked
            check.isEnabled = listener != null
            // The callback holds a reference to this row's item, so a later toggle reports that
            // item even after the list scrolls.
            check.setOnCheckedChangeListener { _, isChecked -> listener?.onObjectSelected(item, isChecked) }
            holder.itemsLayout.addView(row)
        }
    }

    override fun getItemCount(): Int = patients.size
}
