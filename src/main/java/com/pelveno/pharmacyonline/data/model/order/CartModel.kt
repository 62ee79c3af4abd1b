/*
 * Holds a whole cart as Gson reads it. It carries the items, the selected count and cost, failed
 * items and notes, the payment session and redirect data, and the per-store orders. Flags such as
 * hasErrors and hasFinalizationNotes arrive next to their lists and are not computed from them.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * sessionID is the only property declared nullable. patientTypes has Int keys, so Gson must parse
 * each JSON object key as a number, and a non-numeric key fails deserialization.
 */
data class CartModel(
    @SerializedName("cartID")
    val cartID: String,
    @SerializedName("cartItems")
    val cartItems: List<CartItemModel>,
    @SerializedName("selectedCount")
    val selectedCount: Int,
    @SerializedName("cost")
    val cost: Double,
    @SerializedName("sessionID")
    val sessionID: String?,
    @SerializedName("failedItems")
    val failedItems: List<ItemLocatorModel>,
    @SerializedName("hasErrors")
    val hasErrors: Boolean,
    @SerializedName("finalizationNotes")
    val finalizationNotes: List<NoteModel>,
    @SerializedName("hasFinalizationNotes")
    val hasFinalizationNotes: Boolean,
    @SerializedName("paymentSessionId")
    val paymentSessionId: String,
    @SerializedName("redirectURI")
    val redirectURI: String,
    @SerializedName("zeroDollarOrder")
    val zeroDollarOrder: Boolean,
    @SerializedName("paymentFailed")
    val paymentFailed: Boolean,
    @SerializedName("storeOrderList")
    val storeOrderList: List<StoreOrderModel>,
    @SerializedName("patientTypes")
    val patientTypes: Map<Int, String>,
    @SerializedName("popsDeclined")
    val popsDeclined: String,
)
