/*
 * Builds the navigation actions used by the filtered prescriptions screen. Five of them wrap a
 * fixed action ID with no arguments. The maintenance and registration routes are delegated to
 * MaintenanceNavigation.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.pharmacyonline.R

/**
 * The private constructor means callers only use the companion functions.
 */
class FilteredPrescriptionsFragmentDirections private constructor() {
  companion object {
    fun actionCart(): NavDirections =
        ActionOnlyNavDirections(R.id.action_cart)

    fun actionOpenSaveRxSense(): NavDirections =
        ActionOnlyNavDirections(R.id.action_open_save_rx_sense)

    fun actionQuickRefill(): NavDirections =
        ActionOnlyNavDirections(R.id.action_quick_refill)

    fun actionQuickExistingRx(): NavDirections =
        ActionOnlyNavDirections(R.id.action_quick_existing_rx)

    fun actionPrescriptionDetailsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_prescription_details_fragment)

    /**
     * The title and error code are passed through to MaintenanceNavigation unchanged.
     */
    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()
  }
}
