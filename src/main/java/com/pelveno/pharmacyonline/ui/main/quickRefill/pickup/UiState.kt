/*
 * Immutable pickup-screen state; its defaults give an empty option list, no selection, and no
 * error or urgent flag.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.pickup

import com.pelveno.pharmacyonline.ui.main.quickRefill.PickupTimeOptionsData

data class UiState(
    val options: List<PickupTimeOptionsData> = emptyList(),
    val selected: PickupTimeOptionsData? = null,
    val showError: Boolean = false,
    val showUrgent: Boolean = false,
)
