/*
 * Builds the NavDirections for the add-patient selection screen. The three local actions carry no
 * arguments. The two global routes pass their inputs to MaintenanceNavigation. The private
 * constructor allows access only through the companion.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.pharmacyonline.R

class AddPatientSelectionFragmentDirections private constructor() {
  companion object {
    fun actionAddPatientChildWarning(): NavDirections = ActionOnlyNavDirections(R.id.action_add_patient_child_warning)

    fun actionAddPatientOnboarding(): NavDirections = ActionOnlyNavDirections(R.id.action_add_patient_onboarding)

    /**
     * Carries no arguments; the fragment sends "userName" by navigating with the action id and a
     * bundle.
     */
    fun actionAddPatientYourself(): NavDirections = ActionOnlyNavDirections(R.id.action_add_patient_yourself)

    /**
     * Passes title and errorCode through unchanged.
     */
    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()
  }
}
