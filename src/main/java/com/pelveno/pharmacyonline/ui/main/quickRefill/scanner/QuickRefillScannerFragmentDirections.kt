/*
 * Builds navigation directions for the scanner screen. The manual Rx action carries no arguments,
 * so the fragment supplies its own bundle. The two global actions delegate to
 * MaintenanceNavigation.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.scanner

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class QuickRefillScannerFragmentDirections private constructor() {
  companion object {
    public fun actionQuickRefillRxManual(): NavDirections {
      return ActionOnlyNavDirections(R.id.action_quick_refill_rx_manual)
    }

    public fun actionGlobalRegistration(): NavDirections {
      return MaintenanceNavigation.actionGlobalRegistration()
    }

    public fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections {
      return MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
    }
  }
}
