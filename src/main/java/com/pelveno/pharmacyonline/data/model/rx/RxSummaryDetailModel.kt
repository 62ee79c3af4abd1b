/*
 * Gson fills a prescription summary that nests a PrescriberModel and a list of RxHistoryModel
 * fills. Refills remaining is a Double, while the last fill quantity stays a string.
 */
package com.pelveno.pharmacyonline.data.model.rx

import com.google.gson.annotations.SerializedName

data class RxSummaryDetailModel(
    @SerializedName("sig") val sig: String,
    @SerializedName("lastFillQuantity") val lastFillQuantity: String,
    @SerializedName("prescriber") val prescriber: PrescriberModel,
    @SerializedName("refillsRemaining") val refillsRemaining: Double,
    @SerializedName("history") val history: List<RxHistoryModel>
)
