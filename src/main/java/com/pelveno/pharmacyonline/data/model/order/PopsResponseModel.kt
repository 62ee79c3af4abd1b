/*
 * Gson maps the JSON keys tri, oid and status onto these three mutable string properties.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName

data class PopsResponseModel(
    @SerializedName("tri")
    var tri: String,

    @SerializedName("oid")
    var oid: String,

    @SerializedName("status")
    var status: String,
)
