package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel

/**
 * What a prescription row hands to its screen when "more details" is clicked.
 */
data class PatientDetailsArgs(
    val patientName: String,
    val lastName: String,
    val rxSummaryItem: RxSummaryItemModel
)
