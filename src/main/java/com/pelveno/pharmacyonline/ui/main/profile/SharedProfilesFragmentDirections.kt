package com.pelveno.pharmacyonline.ui.main.profile

import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.fn4
import com.pelveno.internal.internal.s3
import com.pelveno.pharmacyonline.R

/**
 * The private constructor leaves only the companion factories for building navigation actions.
 */
class SharedProfilesFragmentDirections private constructor() {
    companion object {
        fun actionGlobalRegistration(): fn4 {
            return MaintenanceNavigation.registrationAction()
        }

        fun actionGlobalMaintenanceFragment(
            title: String,
            errorCode: String,
        ): fn4 {
            return MaintenanceNavigation.maintenanceFragmentAction(
                title,
                errorCode,
            )
        }

        /**
         * Neither destination carries arguments, unlike the bundle the fragment passes when it
         * navigates itself.
         */
        fun navigationAddPatientSelection(): fn4 {
            return s3(
                R.id.navigation_add_patient_selection,
            )
        }

        fun actionShareProfile(): fn4 {
            return s3(
                R.id.action_share_profile,
            )
        }
    }
}
