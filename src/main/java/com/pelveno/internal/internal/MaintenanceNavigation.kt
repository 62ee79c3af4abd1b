package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.R

abstract class MaintenanceNavigation {

    /**
     * Private, so it can only be built through maintenanceFragment. The title and errorCode values
     * are part of its equality.
     */
    private data class ActionGlobalMaintenanceFragment(
        val title: String,
        val errorCode: String
    ) : NavDirections {

        override val actionId = R.id.action_global_maintenanceFragment
    }

    companion object {
        fun maintenanceFragment(
            title: String,
            errorCode: String
        ): NavDirections = ActionGlobalMaintenanceFragment(title, errorCode)

        /**
         * This action carries no arguments.
         */
        fun registrationFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_registration)
    }
}
