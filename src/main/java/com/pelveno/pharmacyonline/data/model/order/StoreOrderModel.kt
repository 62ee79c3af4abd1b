/*
 * Gson maps storeOrderId, payStatus and amountDue onto two integers and a double, so amountDue
 * keeps its fractional part.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName

data class StoreOrderModel(
    @SerializedName("storeOrderId") val storeOrderId: Int,
    @SerializedName("payStatus") val payStatus: Int,
    @SerializedName("amountDue") val amountDue: Double,
)
