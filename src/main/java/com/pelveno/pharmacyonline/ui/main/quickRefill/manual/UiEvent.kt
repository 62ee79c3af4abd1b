/*
 * One-shot navigation signals from the view model; the three result events carry its JSON string,
 * and edit results also carry the index.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.manual

sealed interface UiEvent {
    data class CloseWithEditResult(val json: String, val index: Int) : UiEvent
    data class CloseWithManualResult(val json: String) : UiEvent
    data class GoToExistingRx(val json: String) : UiEvent
    object Back : UiEvent
    object ShowPrescriptionHelp : UiEvent
}
