/*
 * Lists archived prescriptions from a list fixed at construction. Each row shows the product name
 * and the formatted Rx number, and its details button passes that row's item to the
 * PrescriptionItemClick listener.
 */
package com.pelveno.internal.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel

/**
 * A patient's archived prescriptions; "details" hands the row to the listener.
 */
class ArchivedPrescriptionAdapter(
    private val items: List<RxSummaryItemModel>,
    private val listener: PrescriptionItemClick
) : RecyclerView.Adapter<ArchivedPrescriptionAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_archived_item, parent, false))

    override fun getItemCount() = items.size

    /**
     * Views are found by id on every bind, since the holder caches none. The rx_number string
     * resource formats the number.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        holder.itemView.findViewById<TextView>(R.id.rx_name).text = item.productName
        holder.itemView.findViewById<TextView>(R.id.rx_number).text =
            context.getString(R.string.rx_number, item.rxNumber)
        // The listener is replaced on each bind, so a recycled row reports the item now bound to
        // it.
        holder.itemView.findViewById<View>(R.id.button_details).setOnClickListener {
            listener.onItemClicked(item)
        }
    }
}
