/*
 * Builds NavDirections for the add-patient screen's outgoing routes. The two local actions carry
 * no arguments, and the global maintenance and registration routes are delegated to
 * MaintenanceNavigation.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

/**
 * The private constructor leaves only the companion functions usable.
 */
class AddPatientFragmentDirections private constructor() {
    companion object {
        fun actionAddPatientSelectVerification(): NavDirections =
            ActionOnlyNavDirections(R.id.action_add_patient_select_verification)

        fun actionQuickRefill(): NavDirections = ActionOnlyNavDirections(R.id.action_quick_refill)

        /**
         * The title and errorCode are passed through unchanged.
         */
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
            MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

        fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()
    }
}
