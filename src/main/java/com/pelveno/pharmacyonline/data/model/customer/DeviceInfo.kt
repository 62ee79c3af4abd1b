/*
 * Pairs a device's push token with an integer network type for JSON.
 */
package com.pelveno.pharmacyonline.data.model.customer

import com.google.gson.annotations.SerializedName

data class DeviceInfo(
    @SerializedName("pushToken") val pushToken: String,
    @SerializedName("networkType") val networkType: Int
)
