/*
 * Bundles the home screen's prescription summaries, ready-to-pay prescriptions, a patients flag
 * and discount data into one value; discounts default to empty.
 */
package com.pelveno.pharmacyonline.ui.main.home

import com.pelveno.pharmacyonline.data.model.rx.RxDiscountModel
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryModel

data class TuplePrescriptionsList(
    val prescriptions: List<RxSummaryModel>,
    val rxPayPrescriptions: List<ReadyRxModel>,
    val hasPatients: Boolean,
    val discountData: List<RxDiscountModel> = emptyList()
)
