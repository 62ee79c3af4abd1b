/*
 * Provides this screen's navigation actions as NavDirections: the two global actions delegate to
 * MaintenanceNavigation, while actionPopPatients builds an argument-free direction for
 * action_pop_patients.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.pharmacyonline.R

class AddPatientConfirmationFragmentDirections private constructor() {
  companion object {
    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

    fun actionPopPatients(): NavDirections = ActionOnlyNavDirections(R.id.action_pop_patients)
  }
}
