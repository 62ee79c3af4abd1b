/*
 * Wraps a list of prescription summary items in one data model whose list can be reassigned.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions

import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel

data class NewPrescriptionDataModel(
    var rxItem: List<RxSummaryItemModel>
)
