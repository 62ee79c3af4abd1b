/*
 * Does the same as the cart wrapper without retry in its name: run passes the stored cart list to
 * updateCartWithRetry.
 */
package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.order.CartModel

internal class SubmitCartRetryCoroutine(private val viewModel: PaymentViewModel, private val list: List<CartModel>){
    suspend fun run() = viewModel.updateCartWithRetry(list)
}
