package com.pelveno.internal.internal

/**
 * One payment of an order as the order-confirmation analytics event lists it.
 */
data class TransactionAnalytics(
    val id: String,
    val amount: Double,
    val currency: String,
    val type: String,
    val paymentMethod: PaymentMethodAnalytics
)

/**
 * The kinds of card a payment was made with.
 */
data class PaymentMethodAnalytics(val types: List<String>)
