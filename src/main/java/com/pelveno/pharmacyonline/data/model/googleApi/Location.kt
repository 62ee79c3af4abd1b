package com.pelveno.pharmacyonline.data.model.googleApi

import com.google.gson.annotations.SerializedName

/**
 * Coordinates are kept as text; callers parse them with toDoubleOrNull.
 */
data class Location(
    @SerializedName("lat") val lat: String,
    @SerializedName("lng") val lng: String
)
