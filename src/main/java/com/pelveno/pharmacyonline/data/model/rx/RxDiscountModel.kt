/*
 * Gson maps a JSON object into one patient number paired with that patient's discount items.
 */
package com.pelveno.pharmacyonline.data.model.rx

import com.google.gson.annotations.SerializedName

data class RxDiscountModel(
    @SerializedName("patientNumber") val patientNumber: Int,
    @SerializedName("discounts") val discounts: List<RxDiscountItemModel>
)
