/*
 * Builds navigation directions for the share-profile review screen. The private constructor means
 * callers use only the companion functions. One function points to the confirmation destination
 * without arguments, and two global actions are delegated to MaintenanceNavigation.
 */
package com.pelveno.pharmacyonline.ui.main.profile

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class ShareProfileReviewFragmentDirections private constructor() {
    companion object {
        fun actionSharePatientConfirmation(): NavDirections = ActionOnlyNavDirections(R.id.action_share_patient_confirmation)

        fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

        fun actionGlobalMaintenanceFragment(
            title: String,
            errorCode: String,
        ): NavDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
    }
}
