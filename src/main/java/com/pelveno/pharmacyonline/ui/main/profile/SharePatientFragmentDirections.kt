/*
 * Builds navigation actions for the share-patient screen. The two global actions delegate to
 * MaintenanceNavigation, while actionShareProfileWith carries only the action id, without the
 * PATIENT_DATA bundle the fragment attaches when it navigates by id directly.
 */
package com.pelveno.pharmacyonline.ui.main.profile

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

public class SharePatientFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalRegistration(): NavDirections =
        MaintenanceNavigation.actionGlobalRegistration()

    public fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    public fun actionShareProfileWith(): NavDirections =
        ActionOnlyNavDirections(R.id.action_share_profile_with)
  }
}
