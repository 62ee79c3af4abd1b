/*
 * Gson-mapped, Java-serializable failure detail holding one required delivery date string.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FailureValues (
    @SerializedName("lastAvailableDeliveryDate")
    val lastAvailableDeliveryDate: String,
) : Serializable
