/*
 * Gives the purchase history details screen its two global destinations, registration and
 * maintenance, both delegated unchanged to MaintenanceNavigation; the private constructor leaves
 * the companion functions as the only way to reach them.
 */
package com.pelveno.pharmacyonline.ui.main.payments

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections

class PurchaseHistoryDetailsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
  }
}
