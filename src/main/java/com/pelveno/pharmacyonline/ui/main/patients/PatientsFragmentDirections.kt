/*
 * Builds the navigation directions used by the patients screen. The three local actions wrap a
 * fixed destination id in an ActionOnlyNavDirections that carries no arguments. The global
 * registration and maintenance actions are handed to MaintenanceNavigation, so both screens share
 * one definition of those routes.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class PatientsFragmentDirections private constructor() {
  companion object {
    fun actionAddPatientSelection(): NavDirections =
        ActionOnlyNavDirections(R.id.action_add_patient_selection)

    fun actionRegistration(): NavDirections = ActionOnlyNavDirections(R.id.action_registration)

    fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

    fun actionPatientDetailsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_patient_details_fragment)

    /**
     * The title and errorCode strings are passed on unchanged, with no checks for empty values.
     */
    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
  }
}
