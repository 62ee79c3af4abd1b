/*
 * Lists the navigation actions reachable from the cart receipt. It can return home or open
 * purchase history details through action ids with no arguments, and it shares the maintenance and
 * registration actions through MaintenanceNavigation.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class CartReceiptFragmentDirections private constructor() {
    companion object {
        /**
         * The title and error code are passed straight through with no checks.
         */
        fun actionGlobalMaintenanceFragment(
            title: String,
            errorCode: String
        ): NavDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

        fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

        fun actionPopToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_pop_to_home)

        fun actionPurchaseHistoryDetails(): NavDirections = ActionOnlyNavDirections(R.id.action_purchase_history_details)
    }
}
