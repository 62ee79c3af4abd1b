/*
 * Gson-mapped data pairing a registration token with an acceptedTcpa value, which is held as a
 * string.
 */
package com.pelveno.pharmacyonline.data.model.register

import com.google.gson.annotations.SerializedName

data class RegisterAddPhoneModel(
    @SerializedName(value = "regToken") val regToken: String,
    @SerializedName(value = "acceptedTcpa") val acceptedTcpa: String
)
