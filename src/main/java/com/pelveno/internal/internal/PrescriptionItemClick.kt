package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel

/**
 * Click on a prescription row of a list.
 */
interface PrescriptionItemClick {
    fun onItemClicked(data: RxSummaryItemModel)
}
