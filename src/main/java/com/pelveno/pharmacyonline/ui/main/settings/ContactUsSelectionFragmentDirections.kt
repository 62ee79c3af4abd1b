package com.pelveno.pharmacyonline.ui.main.settings

import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.fn4
import com.pelveno.internal.internal.s3
import com.pelveno.pharmacyonline.R

/**
 * The private constructor means only the companion functions are used.
 */
class ContactUsSelectionFragmentDirections private constructor() {
    companion object {
        /**
         * These action IDs match those the fragment passes to H.
         */
        fun actionContactUsFavorite(): fn4 = s3(R.id.action_contact_us_favorite)
        fun actionContactUsGeneric(): fn4 = s3(R.id.action_contact_us_generic)
        fun actionGlobalRegistration(): fn4 = MaintenanceNavigation.actionGlobalRegistration()
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): fn4 = MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
    }
}
