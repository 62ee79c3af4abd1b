/*
 * Supplies the navigation actions available from the cart error screen. Two of them wrap local
 * action ids that carry no arguments, and the maintenance and registration actions are handed off
 * to MaintenanceNavigation, so these screens share one way of building them.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class CartErrorFragmentDirections private constructor() {
    companion object {
        fun actionCartReceipt(): NavDirections = ActionOnlyNavDirections(R.id.action_cart_receipt)

        fun actionGlobalMaintenanceFragment(
            title: String,
            errorCode: String
        ): NavDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

        fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

        fun actionPopToCreditCard(): NavDirections = ActionOnlyNavDirections(R.id.action_pop_to_credit_card)
    }
}
