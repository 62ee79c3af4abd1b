/*
 * Navigation actions available from the statements error screen. The private constructor leaves
 * only the companion functions, which pass their arguments unchanged to the shared
 * MaintenanceNavigation actions.
 */
package com.pelveno.pharmacyonline.ui.main.statements

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections

class StatementsErrorFragmentDirections private constructor() {
  companion object {
    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
       MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    fun actionGlobalRegistration(): NavDirections =
        MaintenanceNavigation.actionGlobalRegistration()
  }
}
