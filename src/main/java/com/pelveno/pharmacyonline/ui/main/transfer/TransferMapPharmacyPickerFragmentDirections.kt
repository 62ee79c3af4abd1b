/*
 * Builds navigation directions for the transfer pharmacy picker screen. The two global actions are
 * delegated to MaintenanceNavigation, and the two local actions wrap an action id in
 * ActionOnlyNavDirections, which passes no arguments.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.pharmacyonline.R

/**
 * The private constructor keeps this class from being instantiated, so callers use only the
 * companion functions.
 */
class TransferMapPharmacyPickerFragmentDirections private constructor() {
  companion object {
    /**
     * Parameters:
     * title
     * errorCode
     */
    public fun actionGlobalMaintenanceFragment(title: String, errorCode: String):
        NavDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title,
        errorCode)

    public fun actionGlobalRegistration(): NavDirections =
        MaintenanceNavigation.actionGlobalRegistration()

    public fun actionOpenLocationDetails(): NavDirections =
        ActionOnlyNavDirections(R.id.action_open_location_details)

    public fun actionOpenRxSelectionMethod(): NavDirections =
        ActionOnlyNavDirections(R.id.action_open_rx_selection_method)
  }
}
