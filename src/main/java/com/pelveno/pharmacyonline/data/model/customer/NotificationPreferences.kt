/*
 * Gson maps text, email and push notification choices by the SerializedName keys.
 */
package com.pelveno.pharmacyonline.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * Fields are var, so changes happen in place.
 */
data class NotificationPreferences(

    @SerializedName("hasSelectedTextMessages")
    var hasSelectedTextMessages: Boolean,

    @SerializedName("hasSelectedEmail")
    var hasSelectedEmail: Boolean,

    @SerializedName("hasSelectedPushNotifications")
    var hasSelectedPushNotifications: Boolean
)
