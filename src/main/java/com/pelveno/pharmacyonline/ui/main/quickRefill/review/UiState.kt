/*
 * Holds an immutable snapshot of the refill review screen. Every field has a default, so UiState()
 * is a valid empty state, and changes are made with copy.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review

import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillPrescriptionData

data class UiState(
    val pharmacy: PharmacyDetailModel? = null,
    val timeOption: String = "",
    val showTimeOptionDetails: Boolean = false,
    val pharmacyHours: List<String> = listOf(),
    val prescriptions: List<RefillPrescriptionData> = emptyList(),
    val selectedRx: Boolean = false,
    val isLoading: Boolean = false,
    val showError: Boolean = false,
)
