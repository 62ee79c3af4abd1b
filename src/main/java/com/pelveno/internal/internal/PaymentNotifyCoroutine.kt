/*
 * When run, asks the view model's notification service, if present, to schedule a local
 * notification for the cart in the response at the given index.
 */
package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.order.CartModel

internal class PaymentNotifyCoroutine(
    private val viewModel: PaymentViewModel,
    private val response: IFacadeResponseModel,
    private val index: Int
) {
    suspend fun run() {
        // A null service skips the whole call, cast included; otherwise a model that is not a
        // CartModel throws ClassCastException.
        viewModel.paymentNotificationService?.scheduleImHereLocalNotification(
            PelvenoRxApplication.getInstance(),
            response.model as CartModel,
            index
        )
    }

}
