/*
 * Holds a finalize request and, when run, passes it to the view model's finalizeOrder suspend
 * call.
 */
package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.order.FinalizeRequestModel

internal class FinalizeOrderCoroutine(private val viewModel: PaymentViewModel, private val model: FinalizeRequestModel){
    suspend fun run() = viewModel.finalizeOrder(model)
}
