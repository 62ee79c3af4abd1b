/*
 * Gson-mapped prescription key: facility ID plus Rx number, both non-null.
 */
package com.pelveno.pharmacyonline.data.model.rxRefill

import com.google.gson.annotations.SerializedName

data class RxModel(

    @SerializedName("rxFacilityID")
    val rxFacilityID: String,

    @SerializedName("rxNumber")
    val rxNumber: String
)
