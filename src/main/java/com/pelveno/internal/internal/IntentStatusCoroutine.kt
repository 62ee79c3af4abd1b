/*
 * When run, asks the view model to authorize the order using the order id and the response's
 * transaction reference id.
 */
package com.pelveno.internal.internal

import com.pelveno.OnlinePayments.models.IntentToPayResponse

internal class IntentStatusCoroutine(
    private val viewModel: PaymentViewModel,
    private val orderId: Int,
    private val response: IntentToPayResponse
) {
    suspend fun run() = viewModel.authorizeOrder(orderId, response.transactionReferenceId)
}
