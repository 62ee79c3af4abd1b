/*
 * Gson fills one past fill of a prescription from JSON. Dates, quantity and pay amount stay raw
 * strings, so any parsing happens where they are read. Only patientNumber and rxNumber are var and
 * can change after parsing.
 */
package com.pelveno.pharmacyonline.data.model.rx

import com.google.gson.annotations.SerializedName

data class RxHistoryModel(

    @SerializedName("patientNumber")
    var patientNumber: Int,

    @SerializedName("rxNumber")
    var rxNumber: String,

    @SerializedName("fillDate")
    val fillDate: String,

    @SerializedName("soldDate")
    val soldDate: String,

    @SerializedName("dispensedQuantity")
    val dispensedQuantity: String,

    @SerializedName("patientPayAmount")
    val patientPayAmount: String
)
