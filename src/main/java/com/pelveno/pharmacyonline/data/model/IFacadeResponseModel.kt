/*
 * Holds a Gson-deserialized response with an integer status, an integer lock value, and a payload
 * of type T under both "model" and "models".
 */
package com.pelveno.pharmacyonline.data.model

import com.google.gson.annotations.SerializedName

data class IFacadeResponseModel<T>(
    @SerializedName("responseStatus") val responseStatus: Int,
    @SerializedName("model") var model: T,
    @SerializedName("models") val dataModels: T,
    @SerializedName("lock") val lock: Int
)
