/*
 * Supplies the registration screen's navigation targets: the two global actions pass straight
 * through to MaintenanceNavigation, while the email verification step is built here.
 */
package com.pelveno.pharmacyonline.ui.main.registration

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class RegistrationFragmentDirections private constructor() {
  companion object {
    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

    /**
     * This action carries no arguments, so its id alone is enough to navigate.
     */
    fun actionRegEmailVerification(): NavDirections = ActionOnlyNavDirections(R.id.action_reg_email_verification)
  }
}
