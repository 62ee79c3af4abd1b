/*
 * Carries a promo banner's message, three colour strings and an enabled flag, each bound by Gson
 * to the JSON key of the same name.
 */
package com.pelveno.pharmacyonline.data.model.promo

import com.google.gson.annotations.SerializedName

data class PromoBanner(
    @SerializedName("message") val message: String,
    @SerializedName("backgroundColor") val backgroundColor: String,
    @SerializedName("textColor") val textColor: String,
    @SerializedName("strokeColor") val strokeColor: String,
    @SerializedName("enabled") val enabled: Boolean
)
