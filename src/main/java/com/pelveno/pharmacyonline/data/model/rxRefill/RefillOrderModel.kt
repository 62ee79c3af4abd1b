/*
 * Bundles RefillModel entries with one pickup facility ID and an integer promised date-time
 * option.
 */
package com.pelveno.pharmacyonline.data.model.rxRefill

import com.google.gson.annotations.SerializedName

data class RefillOrderModel (

    @SerializedName("pickupPharmacyFacilityID")
    val pickupPharmacyFacilityID: String,

    @SerializedName("promisedDateTimeOption")
    val promisedDateTimeOption: Int,

    @SerializedName("refills")
    val refills: List<RefillModel>
)
