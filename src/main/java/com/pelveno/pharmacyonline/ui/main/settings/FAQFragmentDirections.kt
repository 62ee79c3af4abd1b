/*
 * Navigation actions available from the FAQ screen. Both delegate to the shared global actions in
 * MaintenanceNavigation and pass the maintenance title and error code through unchanged.
 */
package com.pelveno.pharmacyonline.ui.main.settings

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections

class FAQFragmentDirections private constructor() {
  companion object {
    fun actionGlobalRegistration(): NavDirections =
        MaintenanceNavigation.actionGlobalRegistration()

    fun actionGlobalMaintenanceFragment(title: String, errorCode: String):
        NavDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
  }
}
