/*
 * Groups an order's money totals, each a Double bound by Gson to the JSON key of the same name,
 * and is Serializable so it can travel inside OrderModel.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Captured and refunded amounts are kept separately for the online and offline channels, and no
 * property here is computed from another.
 */
data class OrderTotalModel(

    @SerializedName("authorizedAmt")
    val authorizedAmt: Double,

    @SerializedName("balanceDue")
    val balanceDue: Double,

    @SerializedName("cancellationAmt")
    val cancellationAmt: Double,

    @SerializedName("offlineCaptureAmt")
    val offlineCaptureAmt: Double,

    @SerializedName("offlineRefundAmt")
    val offlineRefundAmt: Double,

    @SerializedName("onlineCaptureAmt")
    val onlineCaptureAmt: Double,

    @SerializedName("onlineRefundAmt")
    val onlineRefundAmt: Double,
) : Serializable
