/*
 * Exposes the global maintenance and registration navigation actions by forwarding to
 * MaintenanceNavigation; the private constructor leaves the companion functions as the only entry
 * point.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import com.pelveno.internal.internal.MaintenanceNavigation

class AddPatientYourselfFragmentDirections private constructor() {
    companion object {
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String) =
            MaintenanceNavigation.actionGlobalMaintenanceFragment(
                title,
                errorCode
            )

        fun actionGlobalRegistration() =
            MaintenanceNavigation.actionGlobalRegistration()
    }
}
