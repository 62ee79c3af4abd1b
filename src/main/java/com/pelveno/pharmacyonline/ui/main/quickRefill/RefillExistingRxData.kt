/*
 * Pairs an existing prescription summary with its refill type and patient names. isSelected is the
 * only mutable field, so a list can toggle selection in place.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import com.pelveno.internal.internal.RefillType
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel

data class RefillExistingRxData(val refillRxSelectionType: RefillType,
                                val rxSummaryItemModel : RxSummaryItemModel,
                                val patientName : String,
                                val lastName : String,
                                var isSelected : Boolean = false)
