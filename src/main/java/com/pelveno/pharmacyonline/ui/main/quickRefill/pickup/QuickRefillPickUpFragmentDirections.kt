/*
 * Builds the NavDirections for routes leaving the pickup fragment. The review action carries no
 * arguments. Both global routes are passed straight to MaintenanceNavigation. The private
 * constructor means only the companion functions can be used.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.pickup

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class QuickRefillPickUpFragmentDirections private constructor() {
    public companion object {
        /**
         * Carries only the action id, with no argument bundle attached.
         */
        public fun actionQuickRefillReview(): NavDirections =
            ActionOnlyNavDirections(
                actionId = R.id.action_quick_refill_review,
            )

        public fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

        /**
         * Title and error code are passed through unchanged.
         */
        public fun actionGlobalMaintenanceFragment(
            title: String,
            errorCode: String,
        ): NavDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
    }
}
