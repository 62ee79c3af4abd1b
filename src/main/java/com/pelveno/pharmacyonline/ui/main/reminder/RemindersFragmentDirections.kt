/*
 * Builds the navigation directions that leave the reminders screen: the two global actions are
 * taken from MaintenanceNavigation, and the dosage setup action carries no arguments, so the
 * fragment navigates by action id with its own bundle.
 */
package com.pelveno.pharmacyonline.ui.main.reminder

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.pharmacyonline.R

class RemindersFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    public fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

    public fun actionDosageReminderSetup(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dosage_reminder_setup)
  }
}
