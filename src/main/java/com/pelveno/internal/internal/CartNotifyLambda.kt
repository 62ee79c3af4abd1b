/*
 * Schedules a local notification through the view model's notification service, for the cart
 * inside the wrapped OrderListModel and an index.
 */
package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.order.OrderListModel
import kotlinx.coroutines.CoroutineScope

class CartNotifyLambda(
    private val paymentViewModel: PaymentViewModel,
    private val model: IFacadeResponseModel,
    private val index: Int
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Nothing is scheduled when the service is null; if getModel() returns anything other than
        // an OrderListModel, the cast throws ClassCastException.
        paymentViewModel.paymentNotificationService?.scheduleImHereLocalNotification(
            PelvenoRxApplication.context,
            (model.getModel() as OrderListModel).cart,
            index
        )
    }
}
