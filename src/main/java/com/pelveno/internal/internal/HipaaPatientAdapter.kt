/*
 * Shows one checkbox per patient in the given list, checked when that patient's status is
 * CUSTOMER_ACCEPTED. Each user toggle is reported to the listener with the patient and the new
 * state. Toggles are not written back into the list, so a row that is bound again shows its
 * status-based state.
 */
package com.pelveno.internal.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.cart.HipaaPatientModel

/**
 * One checkbox per patient asked to acknowledge the HIPAA notice.
 */
class HipaaPatientAdapter(
    private val patients: List<HipaaPatientModel>,
    private val listener: OnHipaaPatientSelectedListener
) : RecyclerView.Adapter<HipaaPatientAdapter.ViewHolder>() {

    class ViewHolder(val check: CheckBox) : RecyclerView.ViewHolder(check)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.hipaa_patient_item, parent, false) as CheckBox)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val patient = patients[position]
        /**
         * Cleared first so that setting isChecked on a recycled holder does not fire the previous
         * patient's listener with this row's state.
         */
        holder.check.setOnCheckedChangeListener(null)
        holder.check.text = patient.patientName
        /**
         * Any status other than exactly that string shows unchecked.
         */
        holder.check.isChecked = patient.patientHipaaStatus == "CUSTOMER_ACCEPTED"
        holder.check.setOnCheckedChangeListener { _, isChecked -> listener.onObjectSelected(patient, isChecked) }
    }

    override fun getItemCount(): Int = patients.size
}
