/*
 * Builds navigation directions from the purchase history screen: a plain action to the details
 * destination, plus two global routes delegated to MaintenanceNavigation.
 */
package com.pelveno.pharmacyonline.ui.main.payments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.pharmacyonline.R

class PurchaseHistoryFragmentDirections private constructor() {
    companion object {
        /**
         * Carries no arguments, unlike the bundle the fragment passes with the same action id.
         */
        fun actionPurchaseHistoryDetails(): NavDirections = ActionOnlyNavDirections(R.id.action_purchase_history_details)

        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
            MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

        fun actionGlobalRegistration(): NavDirections =
            MaintenanceNavigation.actionGlobalRegistration()

    }
}
