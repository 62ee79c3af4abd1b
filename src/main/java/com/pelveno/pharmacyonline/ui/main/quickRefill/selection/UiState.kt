/*
 * Immutable screen snapshot; hasExistingPrescriptions stays null while unknown, and isLoggedIn
 * defaults to false unless set.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.selection

import com.pelveno.internal.internal.RefillType

data class UiState(
    val selected: RefillType = RefillType.None,
    val isLoggedIn: Boolean = false,
    val showError: Boolean = false,
    val hasExistingPrescriptions: Boolean? = null,
    val isLoading: Boolean = false
)
