/*
 * Carries an rxNumber, a deviceId and an Int type under JSON keys that Gson matches by name.
 */
package com.pelveno.pharmacyonline.data.model.register

import com.google.gson.annotations.SerializedName

data class RegisterModel(
    @SerializedName("rxNumber") val rxNumber : String,
    @SerializedName("deviceId") val deviceId : String,
    @SerializedName("type") val type : Int
) {
}
