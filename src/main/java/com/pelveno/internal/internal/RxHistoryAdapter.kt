/*
 * Shows the list of fills passed in at construction, one rx_history_item row each; the adapter
 * itself offers no way to change that list.
 */
package com.pelveno.internal.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.rx.RxHistoryModel

/**
 * The fills of a prescription on its details screen: date, quantity and amount paid.
 */
class RxHistoryAdapter(private val rxHistory: List<RxHistoryModel>) :
    RecyclerView.Adapter<RxHistoryAdapter.ViewHolder>() {

    /**
     * Keeps no view references, so each bind looks the three TextViews up again with findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rx_history_item, parent, false))

    override fun getItemCount() = rxHistory.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = rxHistory[position]
        // fillDate goes through DateFormatter, while quantity and amount are shown as received.
        holder.itemView.findViewById<TextView>(R.id.fill_date).text = DateFormatter.formatDate(item.fillDate)
        holder.itemView.findViewById<TextView>(R.id.dispensed_quantity).text = item.dispensedQuantity
        holder.itemView.findViewById<TextView>(R.id.pay_amount).text = item.patientPayAmount
    }
}
