package com.pelveno.pharmacyonline.ui.main.quickRefill

import kotlinx.coroutines.flow.FlowCollector

/*
* Shows the sign-up dialog whenever the collected flow emits true.
*/
internal class RefillStatusCollector(
    private val fragment: QuickRefillConfirmationFragment,
) : FlowCollector<Boolean> {
    /**
     * Only true triggers the dialog; false is ignored, and every true shows it again.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.showSignupDialog()
        }
    }
}
