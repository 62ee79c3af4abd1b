/*
 * Gson maps each JSON key onto the same-named field of one communication option; the class is
 * Serializable, and isEcms and isSms are set separately.
 */
package com.pelveno.pharmacyonline.data.model.register

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RegisterCommunicationItemModel(
    @SerializedName("communicationToken") val communicationToken : String,
    @SerializedName("maskedCommunicationText") val maskedCommunicationText : String,
    @SerializedName("isEcms") val isEcms : Boolean,
    @SerializedName("isSms") val isSms : Boolean
) : Serializable
