/*
 * Sorts prescriptions newest lastFilledDate first by swapping the arguments to compareValues, so
 * entries with no summary or date come last.
 */
package com.pelveno.pharmacyonline.ui.main.home

class SetupHomeListEmitCompareByDescending<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (b as PrescriptionDataModel).rxSummaryItemModel?.lastFilledDate,
        (a as PrescriptionDataModel).rxSummaryItemModel?.lastFilledDate
    )
}
