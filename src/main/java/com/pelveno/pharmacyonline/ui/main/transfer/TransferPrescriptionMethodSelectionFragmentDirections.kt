/*
 * Builds navigation directions for leaving the method-selection screen: the registration and
 * maintenance actions are delegated to MaintenanceNavigation, and the review and add-prescription
 * actions are built from their action ids.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

/**
 * The private constructor means the directions are reached only through the companion functions.
 */
class TransferPrescriptionMethodSelectionFragmentDirections private constructor() {
  companion object {
    fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    /**
     * ActionOnlyNavDirections carries no arguments, so the TRANSFER_DATA bundle is not part of
     * these directions.
     */
    fun actionOpenTransferReview(): NavDirections =
        ActionOnlyNavDirections(R.id.action_open_transfer_review)

    fun actionOpenAddRx(): NavDirections = ActionOnlyNavDirections(R.id.action_open_add_rx)
  }
}
