/*
 * Gson-mapped pair of an integer id and a medication name.
 */
package com.pelveno.pharmacyonline.data.model.rxRefill

import com.google.gson.annotations.SerializedName

data class RefillDueModel (

    @SerializedName("id")
    val id: Int,

    @SerializedName("medicationName")
    val medicationName: String
)
