/*
 * Gson-mapped record of a prescriber's name, phone text and optional direction for one patient's
 * Rx.
 */
package com.pelveno.pharmacyonline.data.model.rx.cache

import com.google.gson.annotations.SerializedName

/**
 * Only direction may be null.
 */
data class PrescriberPersistModel(

    @SerializedName("patientNumber")
    var patientNumber: Int,

    @SerializedName("rxNumber")
    var rxNumber: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("phones")
    val phones: String,

    @SerializedName("direction")
    val direction: String?
)
