package com.pelveno.pharmacyonline.ui.main.reminder

import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.fn4
import com.pelveno.internal.internal.s3
import com.pelveno.pharmacyonline.R

/**
 * Never instantiated; use the companion builders.
 */
class RemindersFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalMaintenanceFragment(title: String, errorCode: String): fn4 =
        MaintenanceNavigation.maintenanceFragment(title, errorCode)

    public fun actionGlobalRegistration(): fn4 = MaintenanceNavigation.registration()

    /**
     * Carries no arguments, unlike the bundle the fragment sends with this id.
     */
    public fun actionDosageReminderSetup(): fn4 =
        s3(R.id.action_dosage_reminder_setup)
  }
}
