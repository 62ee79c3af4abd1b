package com.pelveno.internal.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.patient.PatientModel

/**
 * The customer's patients as a single-choice list; the checked patient is the one picked.
 */
class PatientListAdapter(
    private val listener: FragmentScreen<PatientModel>,
    private val patients: List<PatientModel>
) : RecyclerView.Adapter<PatientListAdapter.ViewHolder>() {

    class ViewHolder(val radio: RadioButton) : RecyclerView.ViewHolder(radio)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.patient_list_item, parent, false) as RadioButton)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val patient = patients[position]
        holder.radio.setOnCheckedChangeListener(null)
        holder.radio.text = patient.patientFullName
        holder.radio.isChecked = patient.isChecked
        holder.radio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                patients.forEach { it.isChecked = it == patient }
                listener.onItemClicked(patient)
                holder.itemView.post { notifyDataSetChanged() }
            }
        }
    }

    override fun getItemCount(): Int = patients.size
}
