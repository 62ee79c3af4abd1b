package com.pelveno.pharmacyonline.ui.main.transfer

import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.fn4
import com.pelveno.internal.internal.s3
import com.pelveno.pharmacyonline.R

/**
 * Private constructor: the class is never instantiated; callers use only the companion's
 * functions.
 */
class TransferMapPharmacyPickerFragmentDirections private constructor() {
  companion object {
    /**
     * Parameters:
     * title
     * errorCode
     */
    public fun actionGlobalMaintenanceFragment(title: String, errorCode: String):
        fn4 = MaintenanceNavigation.actionGlobalMaintenanceFragment(title,
        errorCode)

    public fun actionGlobalRegistration(): fn4 =
        MaintenanceNavigation.actionGlobalRegistration()

    /**
     * Local actions pass only a resource id and take no arguments, unlike the global maintenance
     * action.
     */
    public fun actionOpenLocationDetails(): fn4 =
        s3(R.id.action_open_location_details)

    public fun actionOpenRxSelectionMethod(): fn4 =
        s3(R.id.action_open_rx_selection_method)
  }
}
