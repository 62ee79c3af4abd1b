package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel

/**
 * Takes the prescription picked from a list of prescriptions.
 */
interface PrescriptionSelectionListener {
    fun onPrescriptionSelected(prescription: RxSummaryItemModel)
}
