/*
 * Shows each PharmacyDetailModel as a row with its shopping center name and address. Tapping the
 * row or its select button passes the same model to the listener.
 */
package com.pelveno.internal.internal

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel

/**
 * Pharmacies of other chains found by the places search, each with a select button.
 */
class ExternalPharmacyAdapter(
    private val data: List<PharmacyDetailModel>,
    private val context: Context,
    private val listener: PharmacyClickListener
) : RecyclerView.Adapter<ExternalPharmacyAdapter.ViewHolder>() {

    class ViewHolder(val binding: RowNearbyOtherPharmacyBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inflates with the adapter's own context instead of the parent's, so rows take that context's
     * theme.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowNearbyOtherPharmacyBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = data[position]
        holder.binding.storeNameView.text = model.pharmacySummary.shoppingCenterName
        holder.binding.addressView.text = model.pharmacySummary.address
        /**
         * Listeners are set on every bind, so a recycled holder reports the model now at its
         * position.
         */
        holder.binding.selectPharmacyButton.setOnClickListener { listener.onItemClicked(model) }
        holder.itemView.setOnClickListener { listener.onItemClicked(model) }
    }

    override fun getItemCount(): Int = data.size
}
