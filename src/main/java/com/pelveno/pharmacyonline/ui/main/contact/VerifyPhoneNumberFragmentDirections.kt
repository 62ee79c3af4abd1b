/*
 * Builds navigation directions for the actions this screen can take. The two global actions
 * delegate to MaintenanceNavigation, and the other two wrap action ids with no arguments.
 */
package com.pelveno.pharmacyonline.ui.main.contact

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.pharmacyonline.R

class VerifyPhoneNumberFragmentDirections private constructor() {
  companion object {
    fun actionGlobalRegistration(): NavDirections =
        MaintenanceNavigation.actionGlobalRegistration()

    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    fun actionConfirmationPhoneNumber(): NavDirections =
        ActionOnlyNavDirections(R.id.action_confirmation_phone_number)

    /**
     * Unlike the fragment's own navigation to this id, this carries no COMM_SETTINGS_FLOW bundle.
     */
    fun actionNotificationSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_notification_settings)
  }
}
