/*
 * Defines a closed set of entry types for the prescriptions feature, each tied to a patient. Most
 * variants also carry a prescription summary and a mutable isVisible flag, and all carry a header
 * flag.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions

import com.pelveno.pharmacyonline.data.model.patient.PatientModel
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel

/**
 * Because the class is sealed and every subclass is declared here, a `when` over an instance can
 * be exhaustive without an else branch.
 */
sealed class PrescriptionDataModel {

    /**
     * Only this variant defaults header to true. The other variants default it to false.
     */
    data class PatientItem(val patient: PatientModel, var isVisible: Boolean = true, val header: Boolean = true) : PrescriptionDataModel()

    /**
     * isVisible and rxItem are vars but still part of the generated equals and hashCode, so
     * changing them alters equality.
     */
    data class DuePrescriptionItem(val patient: PatientModel, var rxItem: RxSummaryItemModel, var isVisible: Boolean = true, val header: Boolean = false) : PrescriptionDataModel()

    /**
     * This is the only variant with a nullable patient and no rxItem. It also adds a mutable
     * isReady flag.
     */
    data class HeaderItem(val title: String, val patient: PatientModel?, var isReady: Boolean = false, var isVisible: Boolean = true, val header: Boolean = false) : PrescriptionDataModel()

    data class InProgressPrescriptionItem(val patient: PatientModel, var rxItem: RxSummaryItemModel, var isVisible: Boolean = true, val header: Boolean = false) : PrescriptionDataModel()

    data class ReadyPrescriptionItem(val patient: PatientModel, var rxItem: RxSummaryItemModel, var isVisible: Boolean = true, val header: Boolean = false) : PrescriptionDataModel()

    data class MorePrescriptionItem(val patient: PatientModel, var rxItem: RxSummaryItemModel, var isVisible: Boolean = true, val header: Boolean = false) : PrescriptionDataModel()

    data class OverduePrescriptionItem(val patient: PatientModel, var rxItem: RxSummaryItemModel, var isVisible: Boolean = true, val header: Boolean = false) : PrescriptionDataModel()

    /**
     * Here rxItem is nullable and comes last, so positional constructor calls follow a different
     * argument order than the other variants.
     */
    data class ArchivedPrescriptionItem(val patient: PatientModel, var isVisible: Boolean = true, val header: Boolean = false, var rxItem: RxSummaryItemModel? = null) : PrescriptionDataModel()

}
