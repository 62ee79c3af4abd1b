package com.pelveno.pharmacyonline.ui.main.cart

import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.fn4
import com.pelveno.internal.internal.s3
import com.pelveno.pharmacyonline.R

class CreditCardsFragmentDirections private constructor() {
  companion object {
    /**
     * Global maintenance and registration actions come from MaintenanceNavigation; only cart
     * confirm uses this module's own id.
     */
    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): fn4 =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    fun actionGlobalRegistration(): fn4 = MaintenanceNavigation.actionGlobalRegistration()

    fun actionCartConfirm(): fn4 = s3(R.id.action_cart_confirm)
  }
}
