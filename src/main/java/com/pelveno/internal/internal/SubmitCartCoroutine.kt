/*
 * Runs the view model's updateCartWithRetry suspend call with the stored list of carts.
 */
package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.order.CartModel

internal class SubmitCartCoroutine(private val viewModel: PaymentViewModel, private val list: List<CartModel>){
    suspend fun run() = viewModel.updateCartWithRetry(list)
}
