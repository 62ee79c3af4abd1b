/*
 * Builds navigation actions for the credit cards screen. The two global actions delegate to
 * MaintenanceNavigation, and actionCartConfirm wraps the cart-confirm action id with no arguments.
 * The private constructor means these actions are used only through the companion.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.pharmacyonline.R

class CreditCardsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

    fun actionCartConfirm(): NavDirections = ActionOnlyNavDirections(R.id.action_cart_confirm)
  }
}
