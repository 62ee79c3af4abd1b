/*
 * Sealed set of one-shot pickup-screen events, so a when over them can cover every case.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.pickup

sealed interface UiEvent {
    data class NavigateToReview(val serializedModel: String, val selectedRx:Boolean): UiEvent
    data class ShowCallPharmacy(val phone: String): UiEvent
    data object Back: UiEvent
    data object Cancel:UiEvent
}
