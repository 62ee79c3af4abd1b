/*
 * Holds one saved payment card for display and selection; isChecked is its only mutable field.
 */
package com.pelveno.pharmacyonline.ui.main.cart

data class CreditCardModel(
    val cardReferenceId: String,
    val cardBrandResId: Int,
    val cardName: String,
    val lastFour: String,
    val balance: Double?,
    val balanceUpdateTimestamp: String?,
    val isExpired: Boolean,
    val isGiftCard: Boolean,
    val requiresValidation: Boolean,
    val isDefault: Boolean,
    var isChecked: Boolean
)
