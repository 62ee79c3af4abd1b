/*
 * Binds a fixed list of prescription items into home_carousel_card views for a RecyclerView.
 * onCreateViewHolder inflates one card per holder, and onBindViewHolder looks up three text views
 * by id on every bind to fill in the prescription name, the patient name and a refills line.
 */
package com.pelveno.internal.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.home.PrescriptionDataModel

/**
 * The home carousel of prescriptions that can be refilled: name, patient and refills left.
 */
class CarouselAdapter(private val items: List<PrescriptionDataModel>) :
    RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>() {

    class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CarouselViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.home_carousel_card, parent, false)
    )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.rx_name).text = item.rxName
        holder.itemView.findViewById<TextView>(R.id.patient_name).text = item.patientName
        // When remainingRefills is null the text is set to an empty string, so a recycled card
        // never keeps an earlier item's refills line. For 3 it reads the refills-remaining label,
        // a space, then NumberFormatter's text for 3.
        holder.itemView.findViewById<TextView>(R.id.refills_remaining).text = item.remainingRefills?.let {
            holder.itemView.context.getString(R.string.rx_prescriptions_refills_remaining) + " " + NumberFormatter.formatNumber(it)
        }.orEmpty()
    }
}
