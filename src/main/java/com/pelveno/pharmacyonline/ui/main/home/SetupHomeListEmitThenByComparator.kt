/*
 * Adds a tie-break to a wrapped comparator, which decides first, so prescriptions are compared on
 * whether refillRemaining is exactly zero only when it returns 0.
 */
package com.pelveno.pharmacyonline.ui.main.home

class SetupHomeListEmitThenByComparator<T>(private val thenBy: Comparator<T>) : Comparator<T> {
    /**
     * A missing summary or refill count becomes Double.MAX_VALUE and so counts as having refills.
     * For example, on a tie 0.0 gives true and 3.0 gives false, and false sorts first.
     */
    override fun compare(a: T, b: T): Int {
        val previousCompare = thenBy.compare(a, b)
        // Prescriptions with no refills remaining sort after the others
        return if (previousCompare != 0) previousCompare else compareValues(
            (a as PrescriptionDataModel).rxSummaryItemModel?.refillRemaining ?: Double.MAX_VALUE ==
                    0.0,
            (b as PrescriptionDataModel).rxSummaryItemModel?.refillRemaining ?: Double.MAX_VALUE == 0.0
        )
    }
}
