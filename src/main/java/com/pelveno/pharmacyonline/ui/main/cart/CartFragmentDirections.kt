/*
 * Offers the navigation actions reachable from the cart screen. It can move on to fulfillment
 * through a local action id with no arguments, or use the shared maintenance and registration
 * actions built by MaintenanceNavigation.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class CartFragmentDirections private constructor() {
    companion object {
        fun actionFulfillment(): NavDirections = ActionOnlyNavDirections(R.id.action_fulfillment)

        fun actionGlobalMaintenanceFragment(
            title: String,
            errorCode: String
        ): NavDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

        fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()
    }
}
