/*
 * Screen snapshot; validation starts with both fields valid, so no error shows before a check.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.manual

data class UiState(
    val rxNumber: String = "",
    val lastName: String = "",
    val validation: ValidationResult = ValidationResult(true, true)
)
