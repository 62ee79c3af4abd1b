/*
 * Gson-mapped county record with identifier, code, name, enabled flag, coordinates and state code.
 */
package com.pelveno.pharmacyonline.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * The non-null types are not enforced by Gson, which leaves fields absent from the JSON null or
 * zero.
 */
data class County(
    @SerializedName("countyID")
    val countyID:Int,
    @SerializedName("countyCode")

    val countyCode: Address,
    @SerializedName("countyName")
    val countyName: String,
    @SerializedName("enabled")
    val enabled : Boolean,
    @SerializedName("latitude")
    val latitude :Double,
    @SerializedName("longitude")
    val longitude :Double,
    @SerializedName("stateCode")
    val stateCode: String)
