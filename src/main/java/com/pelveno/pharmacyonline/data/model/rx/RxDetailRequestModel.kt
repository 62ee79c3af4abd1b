/*
 * Carries the patient and prescription numbers, which Gson writes under the JSON keys
 * patientNumber and rxNumber.
 */
package com.pelveno.pharmacyonline.data.model.rx

import com.google.gson.annotations.SerializedName

data class RxDetailRequestModel(
    @SerializedName("patientNumber")
    val patientNumber: String,
    @SerializedName("rxNumber")
    val rxNumber: String
)
