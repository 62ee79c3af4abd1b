/*
 * Navigation actions from the statements screen. Two are local ActionOnlyNavDirections built from
 * resource action ids and carry no arguments; the other two forward to the shared
 * MaintenanceNavigation actions.
 */
package com.pelveno.pharmacyonline.ui.main.statements

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class StatementsFragmentDirections private constructor() {
    companion object {
        fun actionStatementsError(): NavDirections =
            ActionOnlyNavDirections(R.id.action_statements_error)

        /**
         * Title and errorCode are passed through unchanged to the shared maintenance action.
         */
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
            MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

        fun actionGlobalRegistration(): NavDirections =
            MaintenanceNavigation.actionGlobalRegistration()

        fun actionAddPatientSelection(): NavDirections =
            ActionOnlyNavDirections(R.id.action_add_patient_selection)
    }
}
