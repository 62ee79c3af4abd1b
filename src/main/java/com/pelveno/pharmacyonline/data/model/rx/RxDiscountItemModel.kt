/*
 * Describes one prescription's discount entry as read by Gson. It pairs the drug's ndc, name and
 * quantity with a discount link and a nested lowest-discount object.
 */
package com.pelveno.pharmacyonline.data.model.rx

import com.google.gson.annotations.SerializedName

/**
 * The quantity arrives as an Int, and lowestDiscount is a non-nullable nested
 * RxLowestDiscountModel.
 */
data class RxDiscountItemModel(
    @SerializedName("rxNumber")
    val rxNumber : String,
    @SerializedName("ndc")
    val ndc : String,
    @SerializedName("quantity")
    val quantity : Int,
    @SerializedName("rxFacilityID")
    val rxFacilityID : String,
    @SerializedName("medicineName")
    val medicineName : String,
    @SerializedName("discountUrl")
    val discountUrl : String,
    @SerializedName("lowestDiscount")
    val lowestDiscount : RxLowestDiscountModel
)
