/*
 * Builds the NavDirections for the shared-profiles screen. The private constructor leaves only the
 * companion functions in use. The two global actions delegate to MaintenanceNavigation, and the
 * other two wrap a single id in ActionOnlyNavDirections.
 */
package com.pelveno.pharmacyonline.ui.main.profile

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.pharmacyonline.R

class SharedProfilesFragmentDirections private constructor() {
    companion object {
        fun actionGlobalRegistration(): NavDirections {
            return MaintenanceNavigation.actionGlobalRegistration()
        }

        fun actionGlobalMaintenanceFragment(
            title: String,
            errorCode: String,
        ): NavDirections {
            return MaintenanceNavigation.actionGlobalMaintenanceFragment(
                title,
                errorCode,
            )
        }

        fun navigationAddPatientSelection(): NavDirections {
            return ActionOnlyNavDirections(
                R.id.navigation_add_patient_selection,
            )
        }

        /**
         * Carries no arguments, so SHARED_PROFILE_STATE is not set the way the fragment's own
         * navigate call sets it.
         */
        fun actionShareProfile(): NavDirections {
            return ActionOnlyNavDirections(
                R.id.action_share_profile,
            )
        }
    }
}
