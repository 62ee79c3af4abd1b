/*
 * Gives the navigation directions for the confirmation screen: one local action that pops back to
 * contact settings and two global actions handed off to MaintenanceNavigation. The private
 * constructor leaves the companion functions as the only way to use it.
 */
package com.pelveno.pharmacyonline.ui.main.contact

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class AddingPhoneNumberConfirmationFragmentDirections private constructor() {
  companion object {
    fun actionPopContactSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_pop_contact_settings)

    fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
  }
}
