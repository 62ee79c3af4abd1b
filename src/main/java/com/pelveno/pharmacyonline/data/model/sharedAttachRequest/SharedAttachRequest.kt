/*
 * Holds one shared attachment request as Gson reads it from JSON: the inviter's and invitee's ids,
 * the invitee's names and email, the patient's number and type, a status reason id, and
 * timestamps.
 */
package com.pelveno.pharmacyonline.data.model.sharedAttachRequest

import com.google.gson.annotations.SerializedName

/**
 * Each key matches its property name, so renaming a property keeps the JSON key. Only patientName
 * is nullable, but Gson fills fields by reflection, so a missing key can still leave null in a
 * non-null field. Dates stay unparsed strings.
 */
data class SharedAttachRequest(
    @SerializedName("shrdAttchReqId")
    val shrdAttchReqId: Int,
    @SerializedName("inviterCustId")
    val inviterCustId: String,
    @SerializedName("patientNum")
    val patientNum: Int,
    @SerializedName("patientName")
    val patientName: String?,
    @SerializedName("inviteeEmail")
    val inviteeEmail: String,
    @SerializedName("inviteeFirstName")
    val inviteeFirstName: String,
    @SerializedName("inviteeLastName")
    val inviteeLastName: String,
    @SerializedName("inviteeFullName")
    val inviteeFullName: String,
    @SerializedName("inviteeCustId")
    val inviteeCustId: String,
    @SerializedName("statusRsnId")
    val statusRsnId: Int,
    @SerializedName("createDt")
    val createDt: String,
    @SerializedName("lastUpdDt")
    val lastUpdDt: String,
    @SerializedName("reqExpirationDt")
    val reqExpirationDt: String,
    @SerializedName("lastUpdUserId")
    val lastUpdUserId: String,
    @SerializedName("lastUpdIpAddr")
    val lastUpdIpAddr: String,
    @SerializedName("patientType")
    val patientType: Int
)
