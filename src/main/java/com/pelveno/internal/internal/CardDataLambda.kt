/*
 * Captures card data and an index so createPaymentIntent on the view model can run later inside a
 * coroutine.
 */
package com.pelveno.internal.internal

import com.pelveno.OnlinePayments.models.MetaCardData
import kotlinx.coroutines.CoroutineScope

class CardDataLambda(
    private val paymentViewModel: PaymentViewModel,
    private val data: MetaCardData,
    private val index: Int
) {
    suspend fun invoke(scope: CoroutineScope) =
        paymentViewModel.createPaymentIntent(data, index)
}
