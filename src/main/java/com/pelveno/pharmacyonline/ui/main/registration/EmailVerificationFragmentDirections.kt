/*
 * Builds navigation directions for the verification screen. The onboarding action is built locally
 * from its ID alone. The registration and maintenance directions are delegated to
 * MaintenanceNavigation, and the title and error code are passed through unchanged.
 */
package com.pelveno.pharmacyonline.ui.main.registration

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class EmailVerificationFragmentDirections private constructor() {
  companion object {
    fun actionSignupOnboarding(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signup_onboarding)

    fun actionGlobalRegistration(): NavDirections =
        MaintenanceNavigation.actionGlobalRegistration()

    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
  }
}
