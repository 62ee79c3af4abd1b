/*
 * Gson fills these six properties from JSON keys of the same names, and payState is the only
 * nullable one, so it may be absent or null.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName

data class RxPayModel(
    @SerializedName("prescriptionNum") val prescriptionNum: String,
    @SerializedName("storeNum") val storeNum: String,
    @SerializedName("patientNumber") val patientNumber: Int,
    @SerializedName("rxListId") val rxListId: String,
    @SerializedName("payState") val payState: Int?,
    @SerializedName("rxNumber") val rxNumber: String
)
