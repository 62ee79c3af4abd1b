/*
 * Lists the one-off actions of the refill review screen as a sealed set, so a `when` over UiEvent
 * can be exhaustive. Events that need no data are singleton objects, and the rest carry their
 * inputs as data-class fields.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review

import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillPrescriptionData

sealed interface UiEvent {
    object EditPharmacy : UiEvent
    object Back : UiEvent
    object EditPickup : UiEvent
    object Cancel : UiEvent

    object SubmitRefill : UiEvent
    data class ShowRefillSelection(val isEmpty: Boolean) : UiEvent
    data class NavigateToManual(
        val selectionType: Int, val index: Int,
        val patientName: String,
        val rxNumber: String
    ) : UiEvent

    data class NavigateToScanner(val cameraDenied: Boolean) : UiEvent
    /**
     * The confirmation result is carried as an already-serialized String, not as an object.
     */
    data class NavigateToConfirmation(val serializedResult: String) : UiEvent

    data class EditPrescription(
        val prescription: RefillPrescriptionData,
        val index: Int
    ) : UiEvent
    data class RemovePrescription(val prescription: RefillPrescriptionData) : UiEvent

    object AddPrescription: UiEvent
}
