/*
 * Runs one suspend call that asks the view model to create a payment intent from card data.
 */
package com.pelveno.internal.internal

import com.pelveno.OnlinePayments.models.MetaCardData

internal class CardDataCoroutine(private val viewModel: PaymentViewModel, private val cardData: MetaCardData, private val id: Int){
    suspend fun run() = viewModel.createPaymentIntent(cardData, id)

}
