/*
 * Gives the prescription list screen its navigation targets, including the details screen, the
 * filtered and archived lists, the cart and patient selection. Each companion function wraps one
 * action id in ActionOnlyNavDirections, which carries no arguments, while the two global actions
 * come from MaintenanceNavigation.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class PrescriptionsFragmentDirections private constructor() {
    companion object {
        fun actionQuickRefill(): NavDirections = ActionOnlyNavDirections(R.id.action_quick_refill)

        fun actionQuickExistingRx(): NavDirections = ActionOnlyNavDirections(R.id.action_quick_existing_rx)

        /**
         * Unlike actionGlobalRegistration, this builds its directions locally from
         * R.id.action_registration rather than through MaintenanceNavigation.
         */
        fun actionRegistration(): NavDirections = ActionOnlyNavDirections(R.id.action_registration)

        fun actionFilteredPrescriptions(): NavDirections = ActionOnlyNavDirections(R.id.action_filtered_prescriptions)

        fun actionArchivedPrescriptions(): NavDirections = ActionOnlyNavDirections(R.id.action_archived_prescriptions)

        fun actionOpenSaveRxSense(): NavDirections = ActionOnlyNavDirections(R.id.action_open_save_rx_sense)

        fun actionCart(): NavDirections = ActionOnlyNavDirections(R.id.action_cart)

        fun actionAddPatientSelection(): NavDirections = ActionOnlyNavDirections(R.id.action_add_patient_selection)

        fun actionPrescriptionDetailsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_prescription_details_fragment)

        /**
         * This is the only action here that takes arguments, and title and errorCode are passed on
         * unchanged.
         */
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
            MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

        fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()
    }
}
