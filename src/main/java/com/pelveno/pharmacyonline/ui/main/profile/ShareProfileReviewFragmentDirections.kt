package com.pelveno.pharmacyonline.ui.main.profile

import com.pelveno.internal.internal.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.NavDirections
import com.pelveno.pharmacyonline.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class ShareProfileReviewFragmentDirections private constructor() {
    companion object {
        /**
         * Carries no arguments. The review screen passes its own bundle with this action id.
         */
        fun actionSharePatientConfirmation(): NavDirections = ActionOnlyNavDirections(R.id.action_share_patient_confirmation)

        fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

        fun actionGlobalMaintenanceFragment(
            title: String,
            errorCode: String,
        ): NavDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
    }
}
