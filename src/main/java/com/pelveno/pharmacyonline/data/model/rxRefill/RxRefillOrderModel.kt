/*
 * Refill order payload for Gson, naming the patient's last name, the pickup facility and a
 * promised-date option.
 */
package com.pelveno.pharmacyonline.data.model.rxRefill

import com.google.gson.annotations.SerializedName

/**
 * The facility ID is a string, while the date option is an integer code.
 */
data class RxRefillOrderModel(
    @SerializedName("patientLastName") val patientLastName: String,
    @SerializedName("pickupPharmacyFacilityID") val pickupPharmacyFacilityID: String,
    @SerializedName("promisedDateTimeOption") val promisedDateTimeOption: Int,
    @SerializedName("rxRefills") val rxRefills: List<RxModel>,
)
