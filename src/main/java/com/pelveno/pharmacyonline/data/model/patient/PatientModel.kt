/*
 * Holds one patient record that Gson parses from JSON, with each annotated field bound to the key
 * named in its SerializedName. Being Serializable lets instances go through Java object
 * serialization.
 */
package com.pelveno.pharmacyonline.data.model.patient

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only isChecked and phoneNumber are var and lack annotations, so they can change after parsing,
 * and Gson matches them by property name.
 */
data class PatientModel(
    @SerializedName("patientNumber")
    val patientNumber: Int,
    @SerializedName("patientFirstName")
    val patientFirstName: String,
    @SerializedName("patientLastName")
    val patientLastName: String,
    @SerializedName("patientFullName")
    val patientFullName: String,
    @SerializedName("isProtectedMinor")
    val isProtectedMinor: Boolean,
    @SerializedName("isConFirmed")
    val isConFirmed: String?,
    @SerializedName("hasPhone")
    val hasPhone: String?,
    @SerializedName("allowPatientStatement")
    val allowPatientStatement: String?,
    @SerializedName("selectedSortOrder")
    val selectedSortOrder: Int,
    @SerializedName("customerIsPrimary")
    val customerIsPrimary: Boolean,
    @SerializedName("patientType")
    val patientType: Int,
    @SerializedName("dateOfBirth")
    val dateOfBirth: String,
    var isChecked: Boolean,
    var phoneNumber: String?
) : Serializable
