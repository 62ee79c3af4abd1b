/*
 * Gson-mapped request body bundling language and channel codes, an optional session id under the
 * capitalised "SessionId" key, the customer acknowledgement and an optional delivery option;
 * language and session id stay reassignable.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName

data class FinalizeRequestModel(
    @SerializedName("language")
    var language: Int,
    @SerializedName("channel")
    val channel: Int,
    @SerializedName("SessionId")
    var sessionId: String?,
    @SerializedName("customerOrderAcknowledgement")
    val customerOrderAcknowledgement: CustomerOrderAcknowledgement,
    @SerializedName("deliveryOption")
    val deliveryOption: DeliveryOption?
)
