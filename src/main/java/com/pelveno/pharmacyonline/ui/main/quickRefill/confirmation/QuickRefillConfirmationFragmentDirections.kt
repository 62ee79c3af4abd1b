/*
 * Supplies the quick refill confirmation screen's navigation directions by forwarding each call to
 * MaintenanceNavigation, which builds the global registration and maintenance-screen actions.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.confirmation

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections

class QuickRefillConfirmationFragmentDirections private constructor() {
    companion object {
        fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
            MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
    }
}
