/*
 * Immutable snapshot of the quick refill confirmation screen, replaced through copy whenever the
 * view model updates its state flow.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.confirmation

import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacySummaryModel
import com.pelveno.pharmacyonline.data.model.rxRefill.RxRefill

/**
 * Defaults describe an empty screen until loadData runs, with no status message and the user
 * treated as signed out.
 */
data class UiState(
    val successRefills: List<RxRefill> = emptyList(),
    val errorRefills: List<RxRefill> = emptyList(),
    val pickupFacility: PharmacySummaryModel? = null,
    val promisedDateTime: String? = null,
    val statusMessage: String = "",
    val isUserAuthenticated: Boolean = false,
)
