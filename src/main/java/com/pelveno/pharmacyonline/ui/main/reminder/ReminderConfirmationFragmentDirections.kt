/*
 * Navigation targets for the reminder confirmation screen; both are global actions passed
 * unchanged to MaintenanceNavigation, and the class cannot be instantiated.
 */
package com.pelveno.pharmacyonline.ui.main.reminder

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections

class ReminderConfirmationFragmentDirections private constructor() {
  companion object {
    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()
  }
}
