/*
 * Holds one prescription refill record that Gson maps from JSON, with each key named the same as
 * its property.
 */
package com.pelveno.pharmacyonline.data.model.rxRefill

import com.google.gson.annotations.SerializedName

/**
 * Dates and the remaining refill count stay as raw strings, and the three status codes stay as
 * unchecked integers.
 */
data class RxRefill(
    @SerializedName("statusReason") val statusReason: String,
    @SerializedName("rxNumber") val rxNumber: String,
    @SerializedName("medicationName") val medicationName: String,
    @SerializedName("lastFilledDate") val lastFilledDate: String,
    @SerializedName("isERPorMedSync") val isERPorMedSync: Boolean,
    @SerializedName("isClosedDoorPharmacy") val isClosedDoorPharmacy: Boolean,
    @SerializedName("refillsRemaining") val refillsRemaining: String,
    @SerializedName("isHidden") val isHidden: Boolean,
    @SerializedName("status") val status: Int,
    @SerializedName("rxRecordNumber") val rxRecordNumber: Int,
    @SerializedName("refillStatus") val refillStatus: Int,
)
