/*
 * Gson target for one holiday entry: a numeric ID, a title, and a date kept as an unparsed string.
 */
package com.pelveno.pharmacyonline.data.model.pharmacy

import com.google.gson.annotations.SerializedName

data class HolidaySchedule(
    @SerializedName("holidayID")
    val holidayID: Int,
    @SerializedName("holidayTitle")
    val holidayTitle: String,
    @SerializedName("holidayDate")
    val holidayDate: String,
)
