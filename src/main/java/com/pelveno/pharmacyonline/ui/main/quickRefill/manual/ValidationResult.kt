/*
 * Per-field validity flags, each set on blur or on Next.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.manual

data class ValidationResult(
    val isRxValid: Boolean,
    val isLastNameValid: Boolean
)
