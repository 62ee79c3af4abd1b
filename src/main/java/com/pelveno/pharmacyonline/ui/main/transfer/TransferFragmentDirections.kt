/*
 * Navigation actions for the transfer screen. The method-selection action carries no arguments and
 * only names its action id, while the maintenance and registration actions are forwarded to
 * MaintenanceNavigation.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class TransferFragmentDirections private constructor() {
  companion object {
    fun actionTransferMethodSelection(): NavDirections =
        ActionOnlyNavDirections(R.id.action_transfer_method_selection)
  
    fun actionGlobalMaintenanceFragment(
      title: String,
      errorCode: String,
    ): NavDirections = MaintenanceNavigation.Companion.actionGlobalMaintenanceFragment(title, errorCode)
  
    fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.Companion.actionGlobalRegistration()
  }
}
