/*
 * Defers a call to the view model's orderApi.fetchOrder until invoked.
 */
package com.pelveno.internal.internal

class OrderFetchLambda(
    private val paymentViewModel: PaymentViewModel
) {
    suspend fun invoke() = paymentViewModel.orderApi.fetchOrder()
}
