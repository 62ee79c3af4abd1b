/*
 * Gson fills one lowest-price offer: the pricing partner's name and logo as strings, with the
 * price as a Double.
 */
package com.pelveno.pharmacyonline.data.model.rx

import com.google.gson.annotations.SerializedName

data class RxLowestDiscountModel(

    @SerializedName("pricingPartner") val pricingPartner: String,

    @SerializedName("pricingPartnerLogo") val pricingPartnerLogo: String,

    @SerializedName("price") val price: Double
)
