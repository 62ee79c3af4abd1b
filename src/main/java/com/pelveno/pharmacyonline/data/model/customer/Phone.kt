/*
 * Gson maps a phone number and its type, both plain strings.
 */
package com.pelveno.pharmacyonline.data.model.customer

import com.google.gson.annotations.SerializedName

data class Phone(

    @SerializedName("phoneNumber")
    val phoneNumber: String,

    @SerializedName("phoneType")
    val phoneType: String
)
