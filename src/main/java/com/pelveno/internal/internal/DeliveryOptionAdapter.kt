/*
 * Binds each DeliveryOption to a radio row. When a row is checked, the adapter marks only that
 * option checked in the shared list, tells the listener and redraws every row so the others show
 * as unchecked. The list is changed in place, so its owner sees the new selection.
 */
package com.pelveno.internal.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.order.DeliveryOption

/**
 * The store's delivery options as a single-choice list; disabled options cannot be picked.
 */
class DeliveryOptionAdapter(
    private val options: List<DeliveryOption>,
    private val listener: OnItemClicked
) : RecyclerView.Adapter<DeliveryOptionAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radio: RadioButton = view.findViewById(R.id.option_radio)
        val subText: TextView = view.findViewById(R.id.option_sub_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.delivery_option_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = options[position]
        holder.radio.text = option.displayLabel
        holder.subText.text = option.subText
        holder.radio.isEnabled = option.enabled
        // Cleared before isChecked is set, so restoring a recycled row's state does not fire the
        // previous row's listener and report a pick the user never made.
        holder.radio.setOnCheckedChangeListener(null)
        holder.radio.isChecked = option.checked
        holder.radio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Unchecks every other option in the list.
                options.forEach { it.checked = it == option }
                listener.onItemClicked(option)
                // Deferred until this callback returns, so the adapter is not refreshed from
                // inside the radio's own change event.
                holder.itemView.post { notifyDataSetChanged() }
            }
        }
    }

    override fun getItemCount(): Int = options.size
}
