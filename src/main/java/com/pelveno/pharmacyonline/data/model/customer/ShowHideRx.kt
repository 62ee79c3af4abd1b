/*
 * Gson maps this record by the SerializedName keys.
 */
package com.pelveno.pharmacyonline.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * patientNumber is an Int; both other IDs are strings.
 */
data class ShowHideRx(

    @SerializedName("rxNumber")
    val rxNumber: String,

    @SerializedName("rxFacilityID")
    val rxFacilityID: String,

    @SerializedName("patientNumber")
    val patientNumber: Int
)
