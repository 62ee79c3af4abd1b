/*
 * Models three kinds of prescriptions list row: a patient, a past prescription for a patient, and
 * one prescription paired with its patient, each with a mutable visibility flag that defaults to
 * true.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions

import com.pelveno.pharmacyonline.data.model.patient.PatientModel
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel

sealed class PrescriptionsData {

    data class PatientItem(
        val patient: PatientModel,
        var isVisible: Boolean = true
        ): PrescriptionsData()

    data class PastPrescriptionItem(
        val patient: PatientModel,
        var isVisible: Boolean = true
    ): PrescriptionsData()

    /**
     * Data class equality includes isVisible, so toggling visibility changes equality.
     */
    data class PrescriptionItem(
        val patient: PatientModel,
        var rxItem: RxSummaryItemModel,
        var isVisible: Boolean = true
        ) : PrescriptionsData()
}
