/*
 * Exposes NavDirections factories for actions from the manual-entry screen through a companion
 * with a private constructor. The two global actions delegate to MaintenanceNavigation, and the
 * existing-prescription action carries no arguments.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.manual

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class QuickRefillManualRxEnterFragmentDirections private constructor() {
    companion object {
        fun actionQuickExistingRx(): NavDirections = ActionOnlyNavDirections(R.id.action_quick_existing_rx)
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
            MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

        fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()
    }
}
