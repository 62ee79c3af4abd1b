/*
 * Gives this screen the global navigation actions for registration and the maintenance screen by
 * handing each to MaintenanceNavigation; the private constructor leaves only the companion
 * functions.
 */
package com.pelveno.pharmacyonline.ui.main.environment

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections

public class EnvironmentPickerFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

    public fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
  }
}
