/*
 * Gives the prescription details screen its navigation targets: each companion function returns
 * NavDirections for one action id, and the two global actions are handed to MaintenanceNavigation
 * so both prescription screens share them.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions

import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

/**
 * The private constructor keeps the class from being instantiated, so callers use only the
 * companion functions.
 */
class PrescriptionsDetailsFragmentDirections private constructor() {
    companion object {
        fun actionDosageReminderSetup(): NavDirections = ActionOnlyNavDirections(R.id.action_dosage_reminder_setup)

        fun actionQuickRefill(): NavDirections = ActionOnlyNavDirections(R.id.action_quick_refill)

        fun actionQuickExistingRx(): NavDirections = ActionOnlyNavDirections(R.id.action_quick_existing_rx)

        fun actionOpenSaveRxSense(): NavDirections = ActionOnlyNavDirections(R.id.action_open_save_rx_sense)

        fun actionCart(): NavDirections = ActionOnlyNavDirections(R.id.action_cart)

        fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
            MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

        fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()
    }
}
