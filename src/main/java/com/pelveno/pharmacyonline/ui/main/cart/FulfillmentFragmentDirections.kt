/*
 * Supplies navigation actions for the fulfillment screen. The two global actions delegate to
 * MaintenanceNavigation, while the acknowledgement action points at a fixed action id and carries
 * no arguments; the private constructor leaves the companion functions as the only entry point.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.pharmacyonline.R

class FulfillmentFragmentDirections private constructor() {
  companion object {
    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

    fun actionAcknowledgement(): NavDirections =
        ActionOnlyNavDirections(R.id.action_acknowledgement)
  }
}
