/*
 * Gson-mapped, Java-serializable delivery details; both fields are nullable, and only the
 * scheduled flag can be reassigned.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DeliveryInformationModel(
    @SerializedName("isScheduled")
    var isScheduled: Boolean?,
    @SerializedName("url")
    val url: String?
) : Serializable
