package com.pelveno.internal.internal

/**
 * The "I'm here" reminder for an order picked up in store, shown [minutes] after the order is
 * placed.
 */
data class ImHereNotification(
    val orderId: Int,
    val storeNumber: String,
    val title: String,
    val message: String,
    val minutes: Int
)
