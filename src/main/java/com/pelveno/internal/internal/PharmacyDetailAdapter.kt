/*
 * Shows pharmacy detail records in a RecyclerView, one row per entry. onCreateViewHolder inflates
 * a row binding, and onBindViewHolder hands the record at that position to the holder. The holder
 * fills in the name, address, phone and an open or closed status, then wires the call button to
 * the constructor callback. It is an inner class, so it reads the adapter's context, formatAddress
 * and callback.
 */
package com.pelveno.internal.internal

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel

class PharmacyDetailAdapter(
    data: List<PharmacyDetailModel>,
    context: Context,
    onCallClicked: (PharmacyDetailModel) -> Unit
) : RecyclerView.Adapter<PharmacyDetailAdapter.PharmacyDetailViewHolder>() {

    private val context: Context
    private val data: List<PharmacyDetailModel>
    private val onCallClicked: (PharmacyDetailModel) -> Unit

    init {
        this.context = context
        this.data = data
        this.onCallClicked = onCallClicked
    }

    override fun getItemCount(): Int {
        var size: Int = data.size
        return size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PharmacyDetailViewHolder {
        var binding = PharmacyDetailItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return PharmacyDetailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PharmacyDetailViewHolder, position: Int) {
        holder.bind(data.get(position))
    }

    /**
     * Example: "1 Main St", "Springfield", "IL", "62701" gives "1 Main St, Springfield, IL 62701".
     */
    private fun formatAddress(address: String, city: String, state: String, zip: String): String =
        "$address, $city, $state $zip"

    inner class PharmacyDetailViewHolder(
        private val binding: PharmacyDetailItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private fun bindStatus(item: PharmacyDetailModel, view: PharmacyDetailItemBinding) {
            // Close-door pharmacies skip the hours check and show no icon, and the early return
            // also skips the padding step below.
            if (item.isCloseDoor) {
                view.statusText.setText(context.getString(R.string.closed_pharmacy_details))
                view.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                return
            }

            // Starts as closed with the closed icon, so a row with missing hours or a thrown
            // exception stays marked closed.
            var statusText = context.getString(R.string.closed)
            var statusIcon = R.drawable.status_indicator_closed
            try {
                val hoursList = item.pharmacySummary.hoursOfOperation
                if (!hoursList.isNullOrEmpty()) {
                    if (DateFormatter.isOpenNow(hoursList)) {
                        val closeTime = DateFormatter.getCloseTimeToday(hoursList)
                        // An empty close time falls back to the plain open text instead of an
                        // "open until" message.
                        if (closeTime.isNotEmpty()) {
                            statusText = context.getString(R.string.rx_find_pharmacy_open_until, closeTime)
                        } else {
                            statusText = context.getString(R.string.open)
                        }
                        statusIcon = R.drawable.status_indicator_open
                    } else {
                        // The pharmacy is closed now, so the icon stays closed and the text names
                        // the next opening time when one is found.
                        val nextOpen = DateFormatter.getNextOpenTime(hoursList)
                        if (nextOpen.isNotEmpty()) {
                            statusText = context.getString(R.string.rx_find_pharmacy_closed_until, nextOpen)
                        } else {
                            statusText = context.getString(R.string.closed)
                        }
                    }
                }
            } catch (e: Exception) {
                statusText = context.getString(R.string.closed)
            }
            view.statusText.setText(statusText)
            view.statusText.setCompoundDrawablesWithIntrinsicBounds(statusIcon, 0, 0, 0)
            // Sets the gap between the icon and the text, and this is only reached on rows that
            // are not close-door.
            val padding = context.getResources().getDimensionPixelSize(R.dimen.rx_dimen_8_dp)
            view.statusText.setCompoundDrawablePadding(padding)
        }

        fun bind(item: PharmacyDetailModel) {
            val addressWithZip = formatAddress(
                item.pharmacySummary.address,
               item.pharmacySummary.city,
                item.pharmacySummary.state,
                item.pharmacySummary.zip
            )
            // Example: center name "Oak Plaza" with facility ID 12 shows "Oak Plaza - 12".
            binding.nameText.setText(item.pharmacySummary.shoppingCenterName + " - " + item.pharmacySummary.facilityID)
            // Close-door rows replace the address with the same closed message that the status
            // text shows.
            binding.addressText.setText(if (item.isCloseDoor) context.getString(R.string.closed_pharmacy_details) else addressWithZip)
            binding.phoneText.setText(item.pharmacySummary.phone)

            bindStatus(item, binding!!)
            // Each bind sets a new listener that captures this item, so a recycled holder calls
            // back with its current record.
            binding.callButton.setOnClickListener { onCallClicked(item) }
            // Accessibility reads only the shopping center name for the whole row.
            itemView.setContentDescription(item.pharmacySummary.shoppingCenterName)
        }
    }
}
