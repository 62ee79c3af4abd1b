/*
 * Bundles a PopsResponseModel with a session id and a numeric channel. All three properties are
 * var, so callers can change them after construction.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName

data class ConfirmOrderModel(
    @SerializedName("popsResponseModel")
    var popsResponseModel: PopsResponseModel,
    @SerializedName("sessionId")
    var sessionId: String,
    @SerializedName("channel")
    var channel: Int,
)
