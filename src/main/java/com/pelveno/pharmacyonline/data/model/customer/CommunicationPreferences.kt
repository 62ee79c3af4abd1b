/*
 * Gson-mapped patient record pairing the ready-for-pickup and refill-reminder notification
 * settings.
 */
package com.pelveno.pharmacyonline.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName key is spelled out, so renaming a Kotlin property does not change the JSON
 * field it reads.
 */
data class CommunicationPreferences (
    @SerializedName("patientName")
    val patientName: String,
    @SerializedName("patientNumber")
    val patientNumber: Int,
    @SerializedName("rxReadyForPickupPreferences")
    val rxReadyForPickupPreferences: NotificationPreferences,
    @SerializedName("rxRefillReminderPreferences")
    val rxRefillReminderPreferences: NotificationPreferences
)
