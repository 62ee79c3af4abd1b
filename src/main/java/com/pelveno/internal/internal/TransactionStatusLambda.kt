/*
 * Defers authorizeOrder on the view model for an index and the transaction reference id taken from
 * an intent-to-pay response.
 */
package com.pelveno.internal.internal

import com.pelveno.OnlinePayments.models.IntentToPayResponse
import kotlinx.coroutines.CoroutineScope

class TransactionStatusLambda(
    private val paymentViewModel: PaymentViewModel,
    private val index: Int,
    private val response: IntentToPayResponse
) {
    suspend fun invoke(scope: CoroutineScope) =
        paymentViewModel.authorizeOrder(
            index,
            response.transactionReferenceId
        )
}
