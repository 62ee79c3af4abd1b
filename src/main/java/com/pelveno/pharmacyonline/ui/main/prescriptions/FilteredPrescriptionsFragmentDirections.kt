package com.pelveno.pharmacyonline.ui.main.prescriptions

import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.fn4
import com.pelveno.internal.internal.s3
import com.pelveno.pharmacyonline.R

/**
 * Navigation actions for the filtered prescriptions screen, reached only through the companion.
 * The two global actions delegate to MaintenanceNavigation instead of using a local action id.
 */
class FilteredPrescriptionsFragmentDirections private constructor() {
  companion object {
    fun actionCart(): fn4 =
        s3(R.id.action_cart)

    fun actionOpenSaveRxSense(): fn4 =
        s3(R.id.action_open_save_rx_sense)

    fun actionQuickRefill(): fn4 =
        s3(R.id.action_quick_refill)

    fun actionQuickExistingRx(): fn4 =
        s3(R.id.action_quick_existing_rx)

    fun actionPrescriptionDetailsFragment(): fn4 =
        s3(R.id.action_prescription_details_fragment)

    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): fn4 =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    fun actionGlobalRegistration(): fn4 = MaintenanceNavigation.actionGlobalRegistration()
  }
}
