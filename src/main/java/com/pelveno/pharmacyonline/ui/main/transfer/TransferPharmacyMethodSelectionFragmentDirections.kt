/*
 * Builds NavDirections for this screen. The maintenance and registration actions are delegated to
 * MaintenanceNavigation, and the map picker action carries only its id, while the fragment itself
 * navigates by that id with its own argument bundle.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class TransferPharmacyMethodSelectionFragmentDirections private constructor() {
  companion object {
    fun actionGlobalMaintenanceFragment(
      title: String,
      errorCode: String,
    ): NavDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

    fun actionOpenMapPicker(): NavDirections = ActionOnlyNavDirections(R.id.action_open_map_picker)
  }
}
