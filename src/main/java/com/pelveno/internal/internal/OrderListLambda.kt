/*
 * Defers fetching the given orders through the view model's orderApi.
 */
package com.pelveno.internal.internal

class OrderListLambda(
    private val paymentViewModel: PaymentViewModel,
    private val orders: List<*>
) {
    suspend fun invoke() = paymentViewModel.orderApi.fetchOrders(orders)
}
