/*
 * Gson model of a customer postal address; each part is a non-null string read from the JSON key
 * of the same name.
 */
package com.pelveno.pharmacyonline.data.model.customer

import com.google.gson.annotations.SerializedName

data class Address(

    @SerializedName("address")
    val address: String,

    @SerializedName("city")
    val city: String,

    @SerializedName("state")
    val state: String,

    @SerializedName("zip")
    val zip: String
)
