/*
 * Gson-parsed patient statement: the rendered report text paired with its MIME type.
 */
package com.pelveno.pharmacyonline.data.model.patient

import com.google.gson.annotations.SerializedName

data class PatientStatementModel(
    @SerializedName("renderedReport")
    val renderedReport: String,
    @SerializedName("mimeType")
    val mimeType: String
)
