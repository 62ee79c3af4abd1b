/*
 * Pairs a store order id with a transaction reference; Gson maps each property to a JSON key of
 * the same name.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName

data class AuthorizeRequest(
    @SerializedName("storeOrderId")
    var storeOrderId: Int,
    @SerializedName("transactionReferenceId")
    var transactionReferenceId: String,
)
