/*
 * Supplies NavDirections factories for the confirmation screen. The two global actions delegate to
 * MaintenanceNavigation. The two pop actions wrap the same action ids the fragment navigates with,
 * and they carry no arguments. The private constructor leaves only the companion functions usable.
 */
package com.pelveno.pharmacyonline.ui.main.profile

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class SharedProfileConfirmationFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalRegistration(): NavDirections =
        MaintenanceNavigation.actionGlobalRegistration()

    public fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    public fun actionPopSharedProfiles(): NavDirections =
        ActionOnlyNavDirections(R.id.action_pop_shared_profiles)

    public fun actionPopProfileDetails(): NavDirections =
        ActionOnlyNavDirections(R.id.action_pop_profile_details)
  }
}
