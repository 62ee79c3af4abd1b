/*
 * Offers two global navigation actions from the success screen, and each simply returns the
 * NavDirections built by MaintenanceNavigation. Its private constructor leaves only the companion
 * functions usable.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections

public class IAmHereSuccessFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalMaintenanceFragment(title: String, errorCode: String):
        NavDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    public fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()
  }
}
