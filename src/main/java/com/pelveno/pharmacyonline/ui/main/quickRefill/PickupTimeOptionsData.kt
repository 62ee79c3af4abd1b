/*
 * Holds one pickup time choice: display text, numeric value and whether it is selected.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

data class PickupTimeOptionsData(
    val optionCopy: String,
    val optionValue: Int,
    var isSelected: Boolean = false,
)
