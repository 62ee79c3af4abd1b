/*
 * Shows a fixed list of order items in a RecyclerView, one confirm_rx_item row per entry. Each
 * row's holder fills in the medication name, a US-formatted price and a prescription label.
 * Binding reads the list by position, so the list's size and order decide which rows appear.
 */
package com.pelveno.internal.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.order.ItemInfoModel
import java.util.Locale
import unnamed.CurrencyFormatter

/**
 * Row count and positions come straight from data, and nothing here signals changes, so the rows
 * follow the list as it stands when bound.
 */
class ConfirmRxAdapter(private val data:List<ItemInfoModel>) : RecyclerView.Adapter<ConfirmRxAdapter.ConfirmRxViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfirmRxViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // Inflate the custom layout
        val contactView = inflater.inflate(R.layout.confirm_rx_item, parent, false)
        // Return a new holder instance
        val viewHolder = ConfirmRxViewHolder(contactView)
        return viewHolder
    }
    override fun onBindViewHolder(viewHolder: ConfirmRxViewHolder, position: Int) {
        val item = data[position]
        viewHolder.bind(item)
    }
    override fun getItemCount() = data.size
    class ConfirmRxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item:ItemInfoModel){
            itemView.findViewById<TextView>(R.id.medication_name).text = item.medication.dispensedProductName
            // The price is always formatted with Locale.US, whatever the device locale.
            itemView.findViewById<TextView>(R.id.price).text = CurrencyFormatter.format(item.priceAmount,
                Locale.US)
            val rxText = itemView.context.getString(R.string.rx_prescriptions_rx_heading)
            // The heading string is used as a format pattern with one argument, the prescription
            // and store numbers joined by a hyphen; prescriptionNum 123 and storeNum 45 give
            // "123-45".
            val rxFormatted = String.format(rxText, item.prescriptionNum +"-"+ item.storeNum)
            itemView.findViewById<TextView>(R.id.rx_number).text = rxFormatted
        }
    }
}
