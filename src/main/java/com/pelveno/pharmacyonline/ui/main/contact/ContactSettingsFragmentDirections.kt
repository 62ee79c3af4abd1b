/*
 * Gathers the navigation directions reachable from another screen into a companion object of a
 * class that cannot be instantiated. The maintenance and registration entries come from
 * MaintenanceNavigation. The rest are ActionOnlyNavDirections that carry only an action id.
 */
package com.pelveno.pharmacyonline.ui.main.contact

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class ContactSettingsFragmentDirections private constructor() {
    companion object {
        /**
         * Title and errorCode are passed through unchanged; the resulting directions come entirely
         * from MaintenanceNavigation.
         */
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
            MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

        fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

        /**
         * With ActionOnlyNavDirections the destination receives an empty argument bundle.
         */
        fun actionAddPatientSelection(): NavDirections = ActionOnlyNavDirections(R.id.action_add_patient_selection)

        fun actionNotificationSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_notification_settings)

        fun actionAddPhoneNumber(): NavDirections = ActionOnlyNavDirections(R.id.action_add_phone_number)
    }
}
