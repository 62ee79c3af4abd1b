/*
 * Binds a list of prescription summaries to TextView rows showing productName, and forwards taps
 * to the PrescriptionSelectionListener.
 */
package com.pelveno.internal.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel

/**
 * A patient's prescriptions by name; a tap hands the prescription to the listener.
 */
class RxPrescriptionAdapter(
    private val items: List<RxSummaryItemModel>,
    private val listener: PrescriptionSelectionListener
) : RecyclerView.Adapter<RxPrescriptionAdapter.ViewHolder>() {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The cast requires the root of reminder_rx_item to be a TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.reminder_rx_item, parent, false) as TextView)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.text.text = item.productName
        // The click listener is set again on each bind, so a recycled row reports the item it now
        // shows.
        holder.text.setOnClickListener { listener.onPrescriptionSelected(item) }
    }
}
