/*
 * Builds the navigation directions used by the reminder setup screen. The two dosage reminder
 * actions carry no arguments. The two global actions come from MaintenanceNavigation, and the
 * maintenance one passes title and errorCode through unchanged. The private constructor means
 * callers reach these only through the companion.
 */
package com.pelveno.pharmacyonline.ui.main.reminder

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class ReminderSetupFragmentDirections private constructor() {
  companion object {
    public fun actionDosageReminderRxConfirmation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dosage_reminder_rx_confirmation)

    public fun actionDosageReminderConfirmation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dosage_reminder_confirmation)

    public fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

    public fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
  }
}
