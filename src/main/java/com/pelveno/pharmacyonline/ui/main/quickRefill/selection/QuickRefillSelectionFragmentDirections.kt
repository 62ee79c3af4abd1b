/*
 * Builds the NavDirections for the quick refill selection screen. There are three action-only
 * directions for manual entry, the scanner and existing prescriptions, plus two global ones
 * delegated to MaintenanceNavigation.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.selection

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class QuickRefillSelectionFragmentDirections private constructor() {
  companion object {
    public fun actionQuickRefillRxManual(): NavDirections =
        ActionOnlyNavDirections(R.id.action_quick_refill_rx_manual)

    public fun actionNewQuickRefillScanner(): NavDirections =
        ActionOnlyNavDirections(R.id.action_new_quick_refill_scanner)

    public fun actionQuickExistingRx(): NavDirections =
        ActionOnlyNavDirections(R.id.action_quick_existing_rx)

    public fun actionGlobalRegistration(): NavDirections =
        MaintenanceNavigation.actionGlobalRegistration()

    /**
     * Forwards title and errorCode unchanged to MaintenanceNavigation.
     */
    public
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
  }
}
