/*
 * Gathers the navigation directions reachable from one screen into a companion object. The
 * maintenance and registration directions are delegated to MaintenanceNavigation. The FAQ,
 * notification-settings and phone-verification ones are built locally from action ids.
 */
package com.pelveno.pharmacyonline.ui.main.contact

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

/**
 * The private constructor means the companion functions are the only way to use this class.
 */
class AddingPhoneNumberFragmentDirections private constructor() {
    companion object {
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
            MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

        fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

        fun actionFaq(): NavDirections = ActionOnlyNavDirections(R.id.action_faq)

        fun actionNotificationSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_notification_settings)

        fun actionVerifyPhoneNumber(): NavDirections = ActionOnlyNavDirections(R.id.action_verify_phone_number)
    }
}
