/*
 * Pairs a register token with a communication token under identical JSON key names for Gson.
 */
package com.pelveno.pharmacyonline.data.model.register

import com.google.gson.annotations.SerializedName

data class RegisterCommunicationModel(
    @SerializedName("registerToken") val registerToken : String,
    @SerializedName("communicationToken") val communicationToken : String
)
