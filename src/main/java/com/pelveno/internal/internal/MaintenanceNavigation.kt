/*
 * Builds NavDirections for two global navigation actions. The maintenance action carries a title
 * and an error code as Bundle arguments; the registration action carries none. Callers use the
 * companion factories and get back only the NavDirections interface.
 */
package com.pelveno.internal.internal

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

abstract class MaintenanceNavigation {

    /**
     * Private, so it can only be built through actionGlobalMaintenanceFragment. The title and
     * errorCode values are part of its equality.
     */
    private data class ActionGlobalMaintenanceFragment(
        val title: String,
        val errorCode: String
    ) : NavDirections {

        override val actionId = R.id.action_global_maintenanceFragment

        /**
         * A new Bundle is built on every read, and the destination must read the same keys, title
         * and errorCode.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("title", title)
                putString("errorCode", errorCode)
            }
    }

    companion object {
        fun actionGlobalMaintenanceFragment(
            title: String,
            errorCode: String
        ): NavDirections = ActionGlobalMaintenanceFragment(title, errorCode)

        /**
         * ActionOnlyNavDirections supplies just the action id with no arguments.
         */
        fun actionGlobalRegistration(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_registration)
    }
}
