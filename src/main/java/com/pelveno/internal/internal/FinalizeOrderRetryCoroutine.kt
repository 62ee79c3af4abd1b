/*
 * Does the same as the finalize wrapper without retry in its name: run forwards the stored request
 * to finalizeOrder.
 */
package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.order.FinalizeRequestModel

internal class FinalizeOrderRetryCoroutine(
    private val viewModel: PaymentViewModel,
    private val model: FinalizeRequestModel
) {
    suspend fun run() = viewModel.finalizeOrder(model)
}
