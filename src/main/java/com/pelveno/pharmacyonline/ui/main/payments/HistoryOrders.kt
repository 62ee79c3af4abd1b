package com.pelveno.pharmacyonline.ui.main.payments

import com.pelveno.pharmacyonline.data.model.order.OrderModel

/**
 * Pairs an orderAt string with the list of OrderModel values under it, compared by value.
 */
data class HistoryOrders(
  val orderAt: String,
  val orders: List<OrderModel>,
)
