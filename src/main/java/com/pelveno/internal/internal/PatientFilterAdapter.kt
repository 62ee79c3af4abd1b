/*
 * Fills the patient filter bottom sheet on the prescriptions screen with one button per patient
 * and a trailing "all patients" footer, with no header. onBindViewHolder dispatches on the holder
 * subtype: patient rows get their PatientModel from getItem, the footer gets only the fragment and
 * sheet. Either click calls fragment.filterRxListByPatient, with the patient number or with null
 * to clear the filter, and then dismisses the sheet. Each click listener brackets its handler
 * between Callback.onClick_enter and Callback.onClick_exit, with exit in a finally block so it
 * runs even if the handler throws.
 */
package com.pelveno.internal.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.dynatrace.android.callback.Callback
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.patient.PatientModel
import com.pelveno.pharmacyonline.ui.main.prescriptions.PatientFilterBottomSheet
import com.pelveno.pharmacyonline.ui.main.prescriptions.PrescriptionsFragment

class PatientFilterAdapter(private val fragment: PrescriptionsFragment,
                           private val filterSheet: PatientFilterBottomSheet) :
        HeaderFooterAdapter(useHeaderView = false, useFooterView = true) {

    /**
     * Sealed so onBindViewHolder's when covers the two row kinds the adapter creates.
     */
    sealed class PatientFilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        class FooterViewHolder(view: View) : PatientFilterViewHolder(view) {
            fun bind(rxFragment: PrescriptionsFragment, filterBottomSheet: PatientFilterBottomSheet) {
                // The button is looked up on every bind, unlike PatientViewHolder, which finds its
                // button once at construction.
                val patientButton = itemView.findViewById<Button>(R.id.all_patients)
                patientButton.setOnClickListener {
                    Callback.onClick_enter(it)
                    try {
                        onClearFilterClicked(rxFragment, filterBottomSheet, it)
                    } finally {
                        Callback.onClick_exit()
                    }
                }
                // Builds the accessibility label by inserting the "all patients" text into the
                // R.string.button format.
                patientButton.contentDescription = itemView.context.getString(R.string.button, itemView.context.getString(R.string.all_patients))
            }

            private fun onClearFilterClicked(fragment: PrescriptionsFragment, filterBottomSheet: PatientFilterBottomSheet,
                                             @Suppress("UNUSED_PARAMETER") it: View?) {
                // Passing null removes the patient filter rather than selecting a patient.
                fragment.filterRxListByPatient(null)
                filterBottomSheet.dismiss()
            }
        }

        class PatientViewHolder(view: View) : PatientFilterViewHolder(view) {
            /**
             * Looked up once here so repeated binds of a recycled holder reuse the same view.
             */
            private val nameButton = view.findViewById<Button>(R.id.patient_name)

            fun bind(item: PatientModel, rxFragment: PrescriptionsFragment, filterBottomSheet: PatientFilterBottomSheet) {
                nameButton.text = item.patientFullName
                // Replacing the listener on each bind keeps a recycled row from filtering by the
                // patient it showed before.
                nameButton.setOnClickListener {
                    Callback.onClick_enter(it)
                    try {
                        onPatientClicked(rxFragment, item, filterBottomSheet, it)
                    } finally {
                        Callback.onClick_exit()
                    }
                }
                // Sets the type icon at the start and a caret at the end; 0 leaves top and bottom
                // empty.
                nameButton.setCompoundDrawablesWithIntrinsicBounds(
                    iconResource(item.patientType),
                    0,
                    R.drawable.icon_caret_right,
                    0)
            }

            private fun iconResource(type: Int): Int {
                // Self and Pet get their own icons; Child, Shared and any other result, including
                // an unknown code, fall back to the multi-user icon.
                return when (PatientType.PatientTypeLookup.fromCode(type)) {
                    PatientType.Self -> R.drawable.ic_user
                    PatientType.Pet -> R.drawable.ic_pet
                    PatientType.Child, PatientType.Shared -> R.drawable.ic_users
                    else -> R.drawable.ic_users
                }
            }

            private fun onPatientClicked(rxFragment: PrescriptionsFragment, patient: PatientModel,
                                         filterBottomSheet: PatientFilterBottomSheet,
                                         @Suppress("UNUSED_PARAMETER") it: View?) {
                filterByPatient(rxFragment, patient, filterBottomSheet)
            }

            private fun filterByPatient(fragment: PrescriptionsFragment, patient: PatientModel,
                                        filterBottomSheet: PatientFilterBottomSheet) {
                // Filters by patientNumber, not by display name, and logs the click only after the
                // sheet is dismissed.
                fragment.filterRxListByPatient(patient.patientNumber)
                filterBottomSheet.dismiss()

                AnalyticsLogger.clickPatient()
            }
        }
    }

    override fun createHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder? {
        // Returns null because the superclass is built with useHeaderView = false.
        return null
    }

    override fun createFooterViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.patient_filter_footer_item, parent, false)
        return PatientFilterViewHolder.FooterViewHolder(view)
    }

    override fun createItemViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.patient_item, parent, false)
        return PatientFilterViewHolder.PatientViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PatientFilterViewHolder.PatientViewHolder -> {
                // The cast assumes every item position in this adapter holds a PatientModel.
                holder.bind(getItem(position) as PatientModel, fragment, filterSheet)
            }
            is PatientFilterViewHolder.FooterViewHolder -> {
                holder.bind(fragment, filterSheet)
            }
        }
    }
}
