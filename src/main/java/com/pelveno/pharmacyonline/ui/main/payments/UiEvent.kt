/*
 * One-off navigation events: going back, or opening a single order's details.
 */
package com.pelveno.pharmacyonline.ui.main.payments

import com.pelveno.pharmacyonline.data.model.order.OrderModel

sealed interface UiEvent {
    object Back : UiEvent
    data class OpenDetails(val order: OrderModel) : UiEvent
}
