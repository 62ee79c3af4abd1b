/*
 * Builds navigation directions for the destinations reached from the existing-prescription
 * selection step. Most actions carry no arguments and wrap a single action id. The pharmacy search
 * action adds one boolean to its bundle. The two global actions delegate to MaintenanceNavigation,
 * so their ids and arguments come from there. The private constructor leaves the companion as the
 * only entry point.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.pharmacyonline.R

class QuickRefillExistingRxSelectionFragmentDirections private constructor() {
    /**
     * As a data class, two instances with the same shouldFilter value compare equal.
     */
    private data class ActionExistingRefillToFindPharmacy(
        val shouldFilter: Boolean = false,
    ) : NavDirections {
        override val actionId: Int
        get() = R.id.action_existing_refill_to_find_pharmacy

        override val arguments: Bundle
        get() {
            // A new Bundle is built on every read. The flag is always written under the
            // "shouldFilter" key, even when it has its default value of false.
            val result = Bundle()
            result.putBoolean("shouldFilter", this.shouldFilter)
            return result
        }
    }

    companion object {
        fun actionNewQuickRefillScanner() : NavDirections = ActionOnlyNavDirections(R.id.action_new_quick_refill_scanner)

        fun actionExistingRefillToFindPharmacy(
            shouldFilter: Boolean = false,
        ) : NavDirections = ActionExistingRefillToFindPharmacy(shouldFilter)

        fun actionQuickRefillRxManual() : NavDirections =
             ActionOnlyNavDirections(R.id.action_quick_refill_rx_manual)

        fun actionQuickRefillPickup() : NavDirections =
             ActionOnlyNavDirections(R.id.action_quick_refill_pickup)

        fun actionGlobalRegistration() : NavDirections = MaintenanceNavigation.actionGlobalRegistration()

        /**
         * The title and errorCode values are forwarded unchanged to MaintenanceNavigation.
         */
        fun actionGlobalMaintenanceFragment(title: String, errorCode: String) : NavDirections =
            MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)
    }
}
