/*
 * Holds one prescription's details as Gson reads them from JSON, with each annotated property
 * bound to its key by @SerializedName. The nested prescriber and rxHistory values map to their own
 * model types, and the nullable properties allow the JSON to omit or null those keys.
 */
package com.pelveno.pharmacyonline.data.model.rx

import com.google.gson.annotations.SerializedName

/**
 * Counts and money such as refillsRemaining and amountDue stay as strings, exactly as the JSON
 * sends them, while status is an Int code. rxHistory has no annotation, so Gson matches it by its
 * property name.
 */
data class RxDetailModel(
    @SerializedName("rxNumber")
    val rxNumber : String,
    @SerializedName("rxFacilityID")
    val rxFacilityID : String,
    @SerializedName("replacedByRxNumber")
    val replacedByRxNumber : String?,
    @SerializedName("productName")
    val productName : String,
    @SerializedName("refillsRemaining")
    val refillsRemaining : String,
    @SerializedName("status")
    val status : Int,
    @SerializedName("amountDue")
    val amountDue : String,
    @SerializedName("dueForRefillBy")
    val dueForRefillBy : String?,
    @SerializedName("lastFilledDate")
    val lastFilledDate : String?,
    @SerializedName("isHidden")
    val isHidden : Boolean,
    @SerializedName("isAutoRefill")
    val isAutoRefill : Boolean,
    @SerializedName("sig")
    val sig : String?,
    @SerializedName("prescriber")
    val prescriber : PrescriberModel? = null,
    @SerializedName("refillableUntil")
    val refillableUntil : String?,
    @SerializedName("lastFillQuantity")
    val lastFillQuantity : String?,
    @SerializedName("isRefillable")
    val isRefillable : Boolean,
    val rxHistory: List<RxHistoryModel>? = null
)
