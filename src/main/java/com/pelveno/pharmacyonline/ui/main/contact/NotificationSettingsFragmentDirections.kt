/*
 * Collects the directions reachable from another screen. The maintenance and registration entries
 * are delegated to MaintenanceNavigation. The patient-confirmation and add-phone-number entries
 * are argument-free actions identified only by their resource ids.
 */
package com.pelveno.pharmacyonline.ui.main.contact

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class NotificationSettingsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
            MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

        fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

        fun actionAddPatientConfirmation(): NavDirections = ActionOnlyNavDirections(R.id.action_add_patient_confirmation)

        /**
         * This reuses the action_add_phone_number id that ContactSettingsFragmentDirections also
         * uses.
         */
        fun actionAddPhoneNumber(): NavDirections = ActionOnlyNavDirections(R.id.action_add_phone_number)
    }
}
