/*
 * Parsed reply to a refill order, giving the pickup pharmacy, the promised time as a raw string,
 * and the refills sorted into outcome lists.
 */
package com.pelveno.pharmacyonline.data.model.rxRefill

import com.google.gson.annotations.SerializedName
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacySummaryModel

/**
 * Gson fills each of the six lists from its own JSON array, and none of them is derived here from
 * another.
 */
data class RxRefillOrderResult(
    @SerializedName("pickupFacility") val pickupFacility: PharmacySummaryModel,
    @SerializedName("promisedDateTime") val promisedDateTime: String,
    @SerializedName("successfulRefills") val successfulRefills: List<RxRefill>,
    @SerializedName("successfulNoClosedDoor") val successfulNoClosedDoor: List<RxRefill>,
    @SerializedName("successfulClosedDoor") val successfulClosedDoor: List<RxRefill>,
    @SerializedName("warningRefills") val warningRefills: List<RxRefill>,
    @SerializedName("errorRefills") val errorRefills: List<RxRefill>,
    @SerializedName("successAndWarningRefills") val successAndWarningRefills: List<RxRefill>,
)
