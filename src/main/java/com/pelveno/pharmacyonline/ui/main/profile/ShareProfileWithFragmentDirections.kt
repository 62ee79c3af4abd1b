/*
 * Gives static NavDirections factories for the share-profile screen: an action to the review
 * destination with no arguments, plus maintenance and registration actions that hand off to
 * MaintenanceNavigation.
 */
package com.pelveno.pharmacyonline.ui.main.profile

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class ShareProfileWithFragmentDirections private constructor() {
    companion object {

        /**
         * Carries no arguments; the fragment instead navigates with this action ID and its own
         * Bundle.
         */
        fun actionShareProfileReview(): NavDirections = ActionOnlyNavDirections(R.id.action_share_profile_review)

        /**
         * Action for Maintenance Fragment
         */
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
            MaintenanceNavigation.Companion.actionGlobalMaintenanceFragment(title, errorCode)
        fun actionGlobalRegistration(): NavDirections =
            MaintenanceNavigation.Companion.actionGlobalRegistration()
    }
}
