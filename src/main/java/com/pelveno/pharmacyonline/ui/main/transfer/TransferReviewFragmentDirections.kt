/*
 * Builds navigation directions that start from the transfer review screen. The registration and
 * maintenance actions come from MaintenanceNavigation, and the map picker, add-prescription and
 * confirmation actions are built from their action ids with no arguments.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

/**
 * Cannot be instantiated; all directions come from the companion object.
 */
class TransferReviewFragmentDirections private constructor() {
  companion object {
    fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

    /**
     * Passes title and error code unchanged to MaintenanceNavigation.
     */
    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    fun actionOpenMapPicker(): NavDirections = ActionOnlyNavDirections(R.id.action_open_map_picker)

    fun actionOpenAddRx(): NavDirections = ActionOnlyNavDirections(R.id.action_open_add_rx)

    fun actionConfirmationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_confirmation_fragment)
  }
}
