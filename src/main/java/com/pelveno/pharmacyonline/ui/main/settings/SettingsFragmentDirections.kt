package com.pelveno.pharmacyonline.ui.main.settings

import com.pelveno.internal.internal.ActionIdDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.NavigationDirections
import com.pelveno.pharmacyonline.R

/**
 * Only the companion factories are usable; the private constructor blocks instances.
 */
class SettingsFragmentDirections private constructor() {
  companion object {
    /**
     * The global actions delegate to MaintenanceNavigation, the same as in FAQFragmentDirections,
     * so both screens reach identical targets.
     */
    fun actionGlobalRegistration(): NavigationDirections =
        MaintenanceNavigation.actionGlobalRegistration()

    fun actionGlobalMaintenanceFragment(title: String, errorCode: String):
        NavigationDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    /**
     * Each local action wraps only an action id and passes no arguments. The id must resolve in
     * the graph of the navigating controller.
     */
    fun actionStatements(): NavigationDirections =
        ActionIdDirections(R.id.action_statements)

    fun actionDiscountFinder(): NavigationDirections =
        ActionIdDirections(R.id.action_discount_finder)

    fun actionRegistration(): NavigationDirections =
        ActionIdDirections(R.id.action_registration)

    fun actionEnvPicker(): NavigationDirections = ActionIdDirections(R.id.action_env_picker)

    fun actionContactUsSelection(): NavigationDirections =
        ActionIdDirections(R.id.action_contact_us_selection)

    fun actionFaq(): NavigationDirections = ActionIdDirections(R.id.action_faq)

    fun actionMorePurchaseHistory(): NavigationDirections =
        ActionIdDirections(R.id.action_more_purchase_history)

    fun actionMoreDosageReminders(): NavigationDirections =
        ActionIdDirections(R.id.action_more_dosage_reminders)

    fun actionSharedProfiles(): NavigationDirections =
        ActionIdDirections(R.id.action_shared_profiles)

    fun actionContactSettings(): NavigationDirections =
        ActionIdDirections(R.id.action_contact_settings)
  }
}
