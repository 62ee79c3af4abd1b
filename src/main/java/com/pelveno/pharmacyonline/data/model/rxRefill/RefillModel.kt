/*
 * Names one refill by patient last name, Rx facility ID and Rx number, all non-null strings.
 */
package com.pelveno.pharmacyonline.data.model.rxRefill

import com.google.gson.annotations.SerializedName

data class RefillModel (

    @SerializedName("patientLastName")
    val patientLastName: String,

    @SerializedName("rxFacilityID")
    val rxFacilityID: String,

    @SerializedName("rxNumber")
    val rxNumber: String
)
