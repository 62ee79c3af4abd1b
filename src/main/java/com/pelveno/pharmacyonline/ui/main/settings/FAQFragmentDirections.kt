package com.pelveno.pharmacyonline.ui.main.settings

import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.NavigationDirections

/**
 * The private constructor leaves only the companion factories. Both delegate to
 * MaintenanceNavigation, as SettingsFragmentDirections does.
 */
class FAQFragmentDirections private constructor() {
  companion object {
    fun actionGlobalRegistration(): NavigationDirections =
        MaintenanceNavigation.actionGlobalRegistration()

    fun actionGlobalMaintenanceFragment(title: String, errorCode: String):
        NavigationDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
  }
}
