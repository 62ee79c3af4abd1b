package com.pelveno.pharmacyonline.ui.main.contact

import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.fn4
import com.pelveno.internal.internal.s3
import com.pelveno.pharmacyonline.R

/**
 * The constructor is private, so callers only use the companion factories.
 */
class VerifyPhoneNumberFragmentDirections private constructor() {
  companion object {
    fun actionGlobalRegistration(): fn4 =
        MaintenanceNavigation.actionGlobalRegistration()

    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): fn4 =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    /**
     * These action IDs are the same ones navigateToConfirmation navigates with.
     */
    fun actionConfirmationPhoneNumber(): fn4 =
        s3(R.id.action_confirmation_phone_number)

    fun actionNotificationSettings(): fn4 =
        s3(R.id.action_notification_settings)
  }
}
