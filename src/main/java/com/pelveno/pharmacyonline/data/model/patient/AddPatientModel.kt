/*
 * Holds patient details for Gson: names, date of birth and postal code as strings, while rxNumber,
 * rxFacilityID and patientType are booleans under their own keys.
 */
package com.pelveno.pharmacyonline.data.model.patient

import com.google.gson.annotations.SerializedName

data class AddPatientModel(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("dateOfBirth")
    val dateOfBirth: String,
    @SerializedName("postalCode")
    val postalCode: String,
    @SerializedName("rxNumber")
    val rxNumber: Boolean,
    @SerializedName("rxFacilityID")
    val rxFacilityID: Boolean,
    @SerializedName("patientType")
    val patientType: Boolean,
)
