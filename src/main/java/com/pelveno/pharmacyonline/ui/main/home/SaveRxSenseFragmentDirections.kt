/*
 * Provides the navigation actions for the save screen. The maintenance and registration actions
 * are passed on to MaintenanceNavigation.
 */
package com.pelveno.pharmacyonline.ui.main.home

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class SaveRxSenseFragmentDirections private constructor() {
    companion object {
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
            MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

        fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

        /**
         * This is an action-only direction, so it carries no arguments for the discount webview
         * destination.
         */
        fun actionDiscountWebview(): NavDirections = ActionOnlyNavDirections(R.id.action_discount_webview)
    }
}
