/*
 * Builds the navigation actions the settings screen can trigger. The two global actions delegate
 * to MaintenanceNavigation, and every other one wraps a fixed action id in an
 * ActionOnlyNavDirections, which carries no arguments.
 */
package com.pelveno.pharmacyonline.ui.main.settings

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

/**
 * The private constructor leaves the companion's factory functions as the only way in, so no
 * instances are made.
 */
class SettingsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalRegistration(): NavDirections =
        MaintenanceNavigation.actionGlobalRegistration()

    fun actionGlobalMaintenanceFragment(title: String, errorCode: String):
        NavDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    fun actionStatements(): NavDirections =
        ActionOnlyNavDirections(R.id.action_statements)

    fun actionDiscountFinder(): NavDirections =
        ActionOnlyNavDirections(R.id.action_discount_finder)

    /**
     * This goes through this screen's action_registration id, while actionGlobalRegistration
     * delegates to MaintenanceNavigation.
     */
    fun actionRegistration(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registration)

    fun actionEnvPicker(): NavDirections = ActionOnlyNavDirections(R.id.action_env_picker)

    fun actionContactUsSelection(): NavDirections =
        ActionOnlyNavDirections(R.id.action_contact_us_selection)

    fun actionFaq(): NavDirections = ActionOnlyNavDirections(R.id.action_faq)

    fun actionMorePurchaseHistory(): NavDirections =
        ActionOnlyNavDirections(R.id.action_more_purchase_history)

    fun actionMoreDosageReminders(): NavDirections =
        ActionOnlyNavDirections(R.id.action_more_dosage_reminders)

    fun actionSharedProfiles(): NavDirections =
        ActionOnlyNavDirections(R.id.action_shared_profiles)

    fun actionContactSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_contact_settings)
  }
}
