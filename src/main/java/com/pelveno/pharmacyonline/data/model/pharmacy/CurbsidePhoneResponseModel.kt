/*
 * Holds the curbside phone number that Gson reads from a JSON response.
 */
package com.pelveno.pharmacyonline.data.model.pharmacy

import com.google.gson.annotations.SerializedName

data class CurbsidePhoneResponseModel(
    @SerializedName("curbsidePhoneNumber")
    val curbsidePhoneNumber: String,
)
