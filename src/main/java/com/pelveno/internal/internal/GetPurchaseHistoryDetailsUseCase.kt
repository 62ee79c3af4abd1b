package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.order.OrderModel

/**
 * One order of the purchase history, looked up by its id in the history the order API returns.
 */
class GetPurchaseHistoryDetailsUseCase(private val orderApi: OrderApi) {
    suspend fun execute(orderId: String): Result<OrderModel> = runCatching {
        val response = orderApi.getHistoryOrders()
        check(response.responseStatus == ResponseStatus.OK.code) { "Order history status ${response.responseStatus}" }
        response.model.orders.first { it.orderId.toString() == orderId }.apply {
            // Set as the history list sets them for its rows.
            orderDt = DateFormatter.formatOrderDate(orderDt)
            enumPayStatus = PayStatus.byId(payStatus)!!
        }
    }
}
