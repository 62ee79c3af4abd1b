/*
 * Companion factories for this screen's navigation. The map picker action wraps its destination id
 * with no arguments, and the global registration and maintenance actions are forwarded unchanged
 * from MaintenanceNavigation.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class TransferLocationDetailsFragmentDirections private constructor() {
  companion object {
    fun actionOpenMapPicker(): NavDirections = ActionOnlyNavDirections(R.id.action_open_map_picker)

    fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
  }
}
