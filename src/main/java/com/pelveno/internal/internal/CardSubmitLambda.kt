/*
 * Captures card data so the view model's updateCard2 runs later in a coroutine, returning its
 * result unchanged.
 */
package com.pelveno.internal.internal

import com.pelveno.OnlinePayments.models.MetaCardData
import kotlinx.coroutines.CoroutineScope

class CardSubmitLambda(
    private val paymentViewModel: PaymentViewModel,
    private val data: MetaCardData
) {
    suspend fun invoke(scope: CoroutineScope) = paymentViewModel.updateCard2(data)
}
