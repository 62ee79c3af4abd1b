/*
 * Builds navigation directions from the archived prescription screen: an action with no arguments
 * to the prescription details destination, and two global actions handed off to
 * MaintenanceNavigation.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class ArchivedPrescriptionFragmentDirections private constructor() {
    companion object {
        /**
         * Carries no arguments; the fragment instead passes its own bundle to navigate with the
         * same action id.
         */
        public fun actionPrescriptionDetailsFragment():
            NavDirections = ActionOnlyNavDirections(R.id.action_prescription_details_fragment)

        public fun actionGlobalRegistration(): NavDirections =
            MaintenanceNavigation.actionGlobalRegistration()

        public fun actionGlobalMaintenanceFragment(title: String, errorCode: String):
            NavDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
    }
}
