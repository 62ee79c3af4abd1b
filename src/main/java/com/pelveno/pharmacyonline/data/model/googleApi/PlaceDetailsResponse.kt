/*
 * Gson models for a Place Details reply: a status string and a nullable result that holds only a
 * nullable phone number.
 */
package com.pelveno.pharmacyonline.data.model.googleApi

import com.google.gson.annotations.SerializedName

data class PlaceDetailsResponse(
    @SerializedName("result") val result: PlaceDetails?,
    @SerializedName("status") val status: String
)

data class PlaceDetails(
    @SerializedName("formatted_phone_number") val formattedPhoneNumber: String?
)
