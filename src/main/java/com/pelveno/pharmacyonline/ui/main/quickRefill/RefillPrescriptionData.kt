/*
 * Models a prescription picked for refill in one of two shapes: an existing record with patient
 * names and a mutable selection flag, or a patient name paired with a typed prescription number.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import com.pelveno.internal.internal.RefillType
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel

sealed class RefillPrescriptionData {

    data class ExistingRx(
        val refillRxSelectionType: RefillType,
        val rxSummaryItemModel: RxSummaryItemModel,
        val patientName: String,
        val lastName: String,
        var isSelected: Boolean = false
    ) : RefillPrescriptionData()

    data class ManualRx(
        val refillRxSelectionType: RefillType,
        val patientName: String,
        val rxNumber: String
    ) : RefillPrescriptionData()
}
