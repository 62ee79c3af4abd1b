/*
 * Supplies navigation directions for the selection screen. The two local action ids are wrapped in
 * ActionOnlyNavDirections and carry no arguments, while the two global actions are delegated to
 * MaintenanceNavigation. The private constructor leaves the companion functions as the only entry
 * point.
 */
package com.pelveno.pharmacyonline.ui.main.settings

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.pharmacyonline.R

class ContactUsSelectionFragmentDirections private constructor() {
    companion object {
        fun actionContactUsFavorite(): NavDirections = ActionOnlyNavDirections(R.id.action_contact_us_favorite)
        fun actionContactUsGeneric(): NavDirections = ActionOnlyNavDirections(R.id.action_contact_us_generic)
        fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
    }
}
