/*
 * Companion factories build NavDirections. The two local actions wrap their destination ids in
 * ActionOnlyNavDirections with no arguments, and the registration and maintenance actions delegate
 * to MaintenanceNavigation. The fragment itself navigates by raw id with its own bundles.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class TransferIndividualRxFragmentDirections private constructor() {
    companion object {
        fun actionOpenAddRx(): NavDirections = ActionOnlyNavDirections(R.id.action_open_add_rx)

        fun actionOpenTransferReview(): NavDirections = ActionOnlyNavDirections(R.id.action_open_transfer_review)

        fun actionGlobalRegistration(): NavDirections =
            MaintenanceNavigation.actionGlobalRegistration()

        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
            MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
    }
}
