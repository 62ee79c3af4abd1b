package com.pelveno.pharmacyonline.ui.main.cart

import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.fn4
import com.pelveno.internal.internal.s3
import com.pelveno.pharmacyonline.R

/**
 * Holds navigation actions only and cannot be instantiated. The global routes go through
 * MaintenanceNavigation so every screen shares them.
 */
class FulfillmentFragmentDirections private constructor() {
  companion object {
    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): fn4 =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    fun actionGlobalRegistration(): fn4 = MaintenanceNavigation.actionGlobalRegistration()

    fun actionAcknowledgement(): fn4 =
        s3(R.id.action_acknowledgement)
  }
}
