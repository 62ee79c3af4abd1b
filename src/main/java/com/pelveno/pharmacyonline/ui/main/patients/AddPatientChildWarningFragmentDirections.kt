package com.pelveno.pharmacyonline.ui.main.patients

import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.fn4

/**
 * Not instantiable. Both global actions delegate to MaintenanceNavigation.
 */
class AddPatientChildWarningFragmentDirections private constructor(){
    companion object {
        fun actionGlobalRegistration(): fn4 =
            MaintenanceNavigation.registration()
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): fn4 =
            MaintenanceNavigation.maintenanceFragment(title, errorCode)
    }
}
