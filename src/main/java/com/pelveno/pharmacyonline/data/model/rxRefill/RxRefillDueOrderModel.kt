/*
 * Request body for Gson to serialize, carrying a token, the due prescription ids and an integer
 * option.
 */
package com.pelveno.pharmacyonline.data.model.rxRefill

import com.google.gson.annotations.SerializedName

data class RxRefillDueOrderModel(
    @SerializedName("token") val token: String,
    @SerializedName("rxDueIds") val rxDueIds: List<Int>,
    @SerializedName("pdt") val pdt: Int
)
