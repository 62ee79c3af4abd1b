package com.pelveno.pharmacyonline.ui.main.environment

import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.fn4

public class EnvironmentPickerFragmentDirections private constructor() {
  public companion object {
    /**
     * Global actions delegate to MaintenanceNavigation, the same as in MapFragmentDirections.
     */
    public fun actionGlobalRegistration(): fn4 = MaintenanceNavigation.actionGlobalRegistration()

    public fun actionGlobalMaintenanceFragment(title: String, errorCode: String): fn4 =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
  }
}
