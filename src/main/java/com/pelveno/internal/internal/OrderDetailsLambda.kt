/*
 * Defers an order-details fetch for the given order and account ids, always passing a null
 * scheduleType.
 */
package com.pelveno.internal.internal

class OrderDetailsLambda(
    private val paymentViewModel: PaymentViewModel,
    private val orderId: String,
    private val accountId: String
) {
    suspend fun invoke() = paymentViewModel.orderApi.fetchOrderDetails(
        scheduleType = null,
        orderId = orderId,
        accountId = accountId
    )
}
