package com.pelveno.pharmacyonline.ui.main.patients

import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.fn4
import com.pelveno.internal.internal.s3
import com.pelveno.pharmacyonline.R

/**
 * The private constructor blocks instances, so the actions are reached only through the companion.
 */
class AddPatientConfirmationFragmentDirections private constructor() {
  companion object {
    /**
     * Global actions delegate to MaintenanceNavigation, so every screen shares those destinations.
     */
    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): fn4 =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    fun actionGlobalRegistration(): fn4 = MaintenanceNavigation.actionGlobalRegistration()

    fun actionPopPatients(): fn4 = s3(R.id.action_pop_patients)
  }
}
