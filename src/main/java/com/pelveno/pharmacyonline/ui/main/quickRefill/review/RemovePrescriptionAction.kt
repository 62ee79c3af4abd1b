/*
 * Binds one prescription to the removal callback, giving a no-argument function that passes it to
 * onRemovePrescription.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review

import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillPrescriptionData

private class RemovePrescriptionAction(
    private val onRemovePrescription: (RefillPrescriptionData) -> Unit,
    private val prescription: RefillPrescriptionData
) : () -> Unit {
    override fun invoke() {
        onRemovePrescription(prescription)
    }
}
