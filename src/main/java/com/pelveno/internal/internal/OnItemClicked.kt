package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.order.DeliveryOption

/**
 * A delivery option chosen on the fulfillment screen.
 */
interface OnItemClicked {
    fun onItemClicked(data: DeliveryOption)
}
