/*
 * Schedules a local notification through the view model's notification service, for the CartModel
 * wrapped by the response model and an index.
 */
package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.order.CartModel
import kotlinx.coroutines.CoroutineScope

class ModelNotifyLambda(
    private val paymentViewModel: PaymentViewModel,
    private val model: IFacadeResponseModel,
    private val index: Int
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Nothing is scheduled when the service is null; if getModel() returns anything other than
        // a CartModel, the cast throws ClassCastException.
        paymentViewModel.paymentNotificationService?.scheduleImHereLocalNotification(
            PelvenoRxApplication.context,
            model.getModel() as CartModel,
            index
        )
    }
}
