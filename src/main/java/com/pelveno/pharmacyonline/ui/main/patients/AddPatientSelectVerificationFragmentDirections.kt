/*
 * Builds NavDirections for the verification-selection screen. The two local actions carry no
 * arguments, and the two global routes are delegated to MaintenanceNavigation with the same
 * signatures as AddPatientFragmentDirections.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class AddPatientSelectVerificationFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections carries only the action id, with no argument bundle.
         */
        fun actionAddPatientVerification(): NavDirections =
            ActionOnlyNavDirections(R.id.action_add_patient_verification)

        fun actionQuickRefill(): NavDirections = ActionOnlyNavDirections(R.id.action_quick_refill)

        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
            MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

        fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()
    }
}
