package com.pelveno.internal.internal

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.patient.PatientModel

/**
 * Patients to choose one from; the checked one is the patient's isChecked, and a tap checks it and
 * hands it to the listener.
 */
class PatientListAdapter(
    private val listener: FragmentScreen<PatientModel>,
    private val patients: List<PatientModel>
) : RecyclerView.Adapter<PatientListAdapter.ViewHolder>() {

    class ViewHolder(val radio: RadioButton) : RecyclerView.ViewHolder(radio)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.reminder_patient_item, parent, false) as RadioButton)

    override fun getItemCount() = patients.size

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val patient = patients[position]
        holder.radio.text = patient.patientFullName
        holder.radio.isChecked = patient.isChecked
        holder.radio.setOnClickListener {
            patients.forEach { it.isChecked = it == patient }
            notifyDataSetChanged()
            listener.onItemClicked(patient)
        }
    }
}
