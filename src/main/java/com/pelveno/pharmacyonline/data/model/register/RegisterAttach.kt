/*
 * Gson-mapped data linking a registration token to a phone number and an integer patient number.
 */
package com.pelveno.pharmacyonline.data.model.register

import com.google.gson.annotations.SerializedName

data class RegisterAttach(
    @SerializedName(value = "registerToken") val registerToken: String,
    @SerializedName(value = "phone") val phone: String,
    @SerializedName(value = "patientNum") val patientNum: Int
)
