/*
 * Gson-mapped data pairing a registration token with a pin that is held as an Int.
 */
package com.pelveno.pharmacyonline.data.model.register

import com.google.gson.annotations.SerializedName

data class RegisterCommunicationConfirmModel(
    @SerializedName(value = "registerToken") val registerToken: String,
    @SerializedName(value = "pin") val pin: Int
)
