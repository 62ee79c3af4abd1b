/*
 * Gson binds a register token and a communicationItems JSON array into a list of item models.
 */
package com.pelveno.pharmacyonline.data.model.register

import com.google.gson.annotations.SerializedName

data class RegisterCreateModel(
    @SerializedName("registerToken") val registerToken : String,
    @SerializedName("communicationItems") val communicationItems : List<RegisterCommunicationItemModel>
)
