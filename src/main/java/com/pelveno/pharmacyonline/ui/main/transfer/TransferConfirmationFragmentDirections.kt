/*
 * Navigation actions for the confirmation screen. Both global actions forward to
 * MaintenanceNavigation, and the private constructor leaves the companion functions as the only
 * entry points.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections

class TransferConfirmationFragmentDirections private constructor() {
  companion object {
    fun actionGlobalMaintenanceFragment(
      title: String,
      errorCode: String,
    ): NavDirections = MaintenanceNavigation.Companion.actionGlobalMaintenanceFragment(title, errorCode)

    fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.Companion.actionGlobalRegistration()
  }
}
