/*
 * Read-only customer preferences parsed by Gson, each property bound to the same-named key: a list
 * of communication preferences, a time zone, phone and confirmation flags, and mobile phone
 * preferences.
 */
package com.pelveno.pharmacyonline.data.model.customer

import com.google.gson.annotations.SerializedName

data class CustomerPreferences(
    @SerializedName("communicationPreferences") val communicationPreferences: List<CommunicationPreferences>,
    @SerializedName("timeZone") val timeZone: String,
    @SerializedName("hasPhone") val hasPhone: Boolean,
    @SerializedName("isConfirmed") val isConfirmed: Boolean,
    @SerializedName("isRegistrationTrack") val isRegistrationTrack: Boolean,
    @SerializedName("mobilePhonePreferences") val mobilePhonePreferences: MobilePhonePreferences
)
