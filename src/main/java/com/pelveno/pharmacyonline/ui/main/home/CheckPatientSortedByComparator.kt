/*
 * Orders patients by customerIsPrimary in ascending order, and casting both arguments means
 * sorting anything other than PatientModel throws ClassCastException.
 */
package com.pelveno.pharmacyonline.ui.main.home

import com.pelveno.pharmacyonline.data.model.patient.PatientModel

class CheckPatientSortedByComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (a as PatientModel).customerIsPrimary,
        (b as PatientModel).customerIsPrimary
    )
}
