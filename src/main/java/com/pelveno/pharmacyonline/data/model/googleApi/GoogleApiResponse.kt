/*
 * Gson models for a Google geocode or Places result, with the coordinates nested as
 * geometry.location, as in the JSON.
 */
package com.pelveno.pharmacyonline.data.model.googleApi

import com.google.gson.annotations.SerializedName

/**
 * One result of a geocode or Places search.
 */
data class GoogleApiResponse(
    @SerializedName("name") val name: String,
    @SerializedName("formatted_address") val formattedAddress: String,
    @SerializedName("place_id") val placeId: String,
    @SerializedName("geometry") val geometry: Geometry
)

data class Geometry(
    @SerializedName("location") val location: Location
)
