package com.pelveno.pharmacyonline.ui.main.profile

import com.pelveno.internal.internal.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.NavDirections
import com.pelveno.pharmacyonline.R

class ShareProfileWithFragmentDirections private constructor() {
    companion object {

        /**
         * This action carries no arguments of its own.
         */
        fun actionShareProfileReview(): NavDirections = ActionOnlyNavDirections(R.id.action_share_profile_review)

        /**
         * Action for Maintenance Fragment
         */
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
            MaintenanceNavigation.Companion.actionGlobalMaintenanceFragment(title, errorCode)
        /**
         * Delegates to MaintenanceNavigation, like the maintenance action above.
         */
        fun actionGlobalRegistration(): NavDirections =
            MaintenanceNavigation.Companion.actionGlobalRegistration()
    }
}
