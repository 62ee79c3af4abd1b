/*
 * When run, forwards the order id and the transaction reference id from an intent-to-pay response
 * to the view model's confirmPopsPayment call.
 */
package com.pelveno.internal.internal

import com.pelveno.OnlinePayments.models.IntentToPayResponse

internal class IntentCancelCoroutine(
    private val viewModel: PaymentViewModel,
    private val orderId: Int,
    private val response: IntentToPayResponse
) {
    suspend fun run() = viewModel.confirmPopsPayment(
        orderId,
        response.transactionReferenceId
    )
}
