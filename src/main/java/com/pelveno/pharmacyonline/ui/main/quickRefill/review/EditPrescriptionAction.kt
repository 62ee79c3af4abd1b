/*
 * Binds one prescription to the edit callback, giving a no-argument function that passes it to
 * onEditPrescription.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review

import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillPrescriptionData

private class EditPrescriptionAction(
    private val onEditPrescription: (RefillPrescriptionData) -> Unit,
    private val prescription: RefillPrescriptionData
) : () -> Unit {
    override fun invoke() {
        onEditPrescription(prescription)
    }
}
