/*
 * Builds NavDirections for the navigation actions available from the patient verification screen.
 * The two global actions delegate to MaintenanceNavigation, and the two local actions wrap fixed
 * action ids.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

/**
 * The private constructor leaves the companion functions as the only way to build these
 * directions.
 */
class AddPatientVerificationFragmentDirections private constructor() {

    companion object {
        fun actionGlobalRegistration(): NavDirections {
            return MaintenanceNavigation.actionGlobalRegistration()
        }

        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections {
            return MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
        }

        /**
         * ActionOnlyNavDirections carries an action id with no arguments bundle.
         */
        fun actionNotificationSettings(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_notification_settings)
        }

        fun actionAddPhoneNumber(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_add_phone_number)
        }
    }

}
