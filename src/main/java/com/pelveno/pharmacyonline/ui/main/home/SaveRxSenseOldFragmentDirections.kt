/*
 * Exposes the maintenance and registration actions for the older save screen. Each forwards
 * directly to MaintenanceNavigation, and the private constructor leaves only the companion
 * functions usable.
 */
package com.pelveno.pharmacyonline.ui.main.home

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections

class SaveRxSenseOldFragmentDirections private constructor() {
    companion object {
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
            MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

        fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()
    }
}
