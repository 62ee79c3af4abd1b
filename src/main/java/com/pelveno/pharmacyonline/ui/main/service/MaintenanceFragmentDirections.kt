/*
 * Exposes the global navigation actions reachable from the maintenance screen as NavDirections,
 * forwarding both calls and their arguments to MaintenanceNavigation; the private constructor
 * leaves only the companion functions usable.
 */
package com.pelveno.pharmacyonline.ui.main.service

import androidx.navigation.NavDirections

import com.pelveno.internal.internal.MaintenanceNavigation

class MaintenanceFragmentDirections private constructor() {
    companion object {
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String):
                NavDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title,
                errorCode)

        fun actionGlobalRegistration(): NavDirections =
                MaintenanceNavigation.actionGlobalRegistration()
    }
}
