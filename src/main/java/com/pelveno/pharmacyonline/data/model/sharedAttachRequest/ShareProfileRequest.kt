/*
 * Gson maps each property to the JSON key of the same name. The invitee's first, last and full
 * names are separate fields, and nothing here checks that they agree.
 */
package com.pelveno.pharmacyonline.data.model.sharedAttachRequest

import com.google.gson.annotations.SerializedName

data class ShareProfileRequest(
    @SerializedName("patientNum")
    val patientNum: Int,
    @SerializedName("patientName")
    val patientName: String,
    @SerializedName("inviteeEmail")
    val inviteeEmail: String,
    @SerializedName("inviteeFirstName")
    val inviteeFirstName: String,
    @SerializedName("inviteeLastName")
    val inviteeLastName: String,
    @SerializedName("inviteeFullName")
    val inviteeFullName: String
)
