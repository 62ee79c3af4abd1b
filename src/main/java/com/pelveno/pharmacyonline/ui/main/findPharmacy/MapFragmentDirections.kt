package com.pelveno.pharmacyonline.ui.main.findPharmacy

import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.fn4
import com.pelveno.internal.internal.s3
import com.pelveno.pharmacyonline.R

public class MapFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalRegistration(): fn4 = MaintenanceNavigation.actionGlobalRegistration()

    public fun actionGlobalMaintenanceFragment(title: String, errorCode: String): fn4 =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    /**
     * Unlike the global actions, this one is built directly from its action id and carries no
     * arguments.
     */
    public fun actionQuickRefillPickup(): fn4 =
        s3(R.id.action_quick_refill_pickup)
  }
}
