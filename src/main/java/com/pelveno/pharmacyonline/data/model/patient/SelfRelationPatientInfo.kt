/*
 * Gson-parsed date of birth and phone number, both declared as non-null strings.
 */
package com.pelveno.pharmacyonline.data.model.patient

import com.google.gson.annotations.SerializedName

data class SelfRelationPatientInfo(
    @SerializedName("dateOfBirth") val dateOfBirth: String,
    @SerializedName("phoneNumber") val phoneNumber: String
)
