/*
 * Gson-mapped, Java-serializable failure with a required type string and optional extra values.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FailureModel (
    @SerializedName("type")
    val type: String,
    @SerializedName("values")
    val values: FailureValues?
) : Serializable
