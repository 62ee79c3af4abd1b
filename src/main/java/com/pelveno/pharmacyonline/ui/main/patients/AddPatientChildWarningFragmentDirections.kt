/*
 * Builds the navigation directions for this screen by passing both global actions on to
 * MaintenanceNavigation.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class AddPatientChildWarningFragmentDirections private constructor(){
    companion object {
        fun actionGlobalRegistration(): NavDirections =
            MaintenanceNavigation.actionGlobalRegistration()
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
            MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
    }
}
