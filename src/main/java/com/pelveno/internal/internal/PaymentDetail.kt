package com.pelveno.internal.internal

/**
 * A payment of the order as the checkout-failure analytics events list it.
 */
data class PaymentDetail(
    val paymentId: String,
    val amount: Double,
    val currency: String,
    val userSelected: String,
    val planSelected: PaymentCardTypes
)

/**
 * The card types offered for the payment.
 */
data class PaymentCardTypes(val types: List<String>)
