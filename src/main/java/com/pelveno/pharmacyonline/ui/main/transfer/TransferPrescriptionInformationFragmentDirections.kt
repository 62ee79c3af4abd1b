/*
 * Supplies NavDirections factories for this screen through a companion object, and the private
 * constructor leaves those as the only way to use it. The individual-Rx action carries no
 * arguments, while the two global actions delegate to MaintenanceNavigation.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class TransferPrescriptionInformationFragmentDirections private constructor() {
  companion object {
    public fun actionOpenIndividualRx(): NavDirections =
        ActionOnlyNavDirections(R.id.action_open_individual_rx)

    public fun actionGlobalRegistration(): NavDirections =
        MaintenanceNavigation.actionGlobalRegistration()

    public fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
  }
}
