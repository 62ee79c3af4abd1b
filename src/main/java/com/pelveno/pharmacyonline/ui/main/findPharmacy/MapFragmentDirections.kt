/*
 * Provides the map screen's navigation actions: the two global ones are handed to
 * MaintenanceNavigation, and the quick refill pickup action takes no arguments.
 */
package com.pelveno.pharmacyonline.ui.main.findPharmacy

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.pharmacyonline.R

public class MapFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

    public fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    /**
     * ActionOnlyNavDirections carries only the action id, so the destination receives an empty
     * argument bundle.
     */
    public fun actionQuickRefillPickup(): NavDirections =
        ActionOnlyNavDirections(R.id.action_quick_refill_pickup)
  }
}
