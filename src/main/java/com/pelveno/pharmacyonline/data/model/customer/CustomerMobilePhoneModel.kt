/*
 * Gson-mapped customer mobile phone, paired with whether that number has been confirmed.
 */
package com.pelveno.pharmacyonline.data.model.customer

import com.google.gson.annotations.SerializedName

data class CustomerMobilePhoneModel(
    @SerializedName("confirmed")
    val confirmed: Boolean,
    @SerializedName("phone")
    val phone: Phone
)
