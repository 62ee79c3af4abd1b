/*
 * Builds NavDirections for the actions leaving the patient details screen. The three local actions
 * carry no arguments, so the fragment passes its bundles separately. The two global actions are
 * handed on to MaintenanceNavigation. The private constructor leaves the companion functions as
 * the only way in.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class PatientsDetailsFragmentDirections private constructor() {
    companion object {
        fun actionPatientDetailsToPrescription(): NavDirections =
            ActionOnlyNavDirections(R.id.action_patient_details_to_prescription)

        fun actionPatientStatements(): NavDirections =
            ActionOnlyNavDirections(R.id.action_patient_statements)

        fun actionPatientShareProfileWith(): NavDirections =
            ActionOnlyNavDirections(R.id.action_patient_share_profile_with)

        fun actionGlobalMaintenanceFragment(
            title: String,
            errorCode: String
        ): NavDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

        fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()
    }
}
