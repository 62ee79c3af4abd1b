package com.pelveno.pharmacyonline.ui.main.settings

import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.fn4

/**
 * Never instantiated; each companion function only forwards to MaintenanceNavigation and returns
 * its fn4.
 */
class ContactUsGenericFragmentDirections private constructor() {
    companion object {
        fun actionGlobalRegistration(): fn4 =
            MaintenanceNavigation.actionRegistration()

        fun actionGlobalMaintenanceFragment(
            title: String,
            errorCode: String,
        ): fn4 =
            MaintenanceNavigation.actionMaintenanceFragment(title, errorCode)
    }
}
