package com.pelveno.pharmacyonline.ui.main.settings

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections

/**
 * Never instantiated; each companion function only forwards to MaintenanceNavigation and returns
 * its NavDirections.
 */
class ContactUsGenericFragmentDirections private constructor() {
    companion object {
        fun actionGlobalRegistration(): NavDirections =
            MaintenanceNavigation.actionGlobalRegistration()

        fun actionGlobalMaintenanceFragment(
            title: String,
            errorCode: String,
        ): NavDirections =
            MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
    }
}
