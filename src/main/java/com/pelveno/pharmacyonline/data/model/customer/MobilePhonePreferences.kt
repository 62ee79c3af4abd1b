/*
 * Gson maps these mobile phone settings to and from JSON by the SerializedName keys.
 */
package com.pelveno.pharmacyonline.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * Every field is val, so changes need copy().
 */
data class MobilePhonePreferences(

    @SerializedName("mobilePhone")
    val mobilePhone: Phone,

    @SerializedName("confirmationCode")
    val confirmationCode: String,

    @SerializedName("isConfirmed")
    val isConfirmed: Boolean,

    @SerializedName("hasSelectedTCPAAgreement")
    val hasSelectedTCPAAgreement: Boolean,

    @SerializedName("version")
    val version: Int
)
