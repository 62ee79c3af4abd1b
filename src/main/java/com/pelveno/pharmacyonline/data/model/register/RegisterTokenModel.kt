/*
 * Wraps one string, which Gson maps to the JSON key value.
 */
package com.pelveno.pharmacyonline.data.model.register

import com.google.gson.annotations.SerializedName

data class RegisterTokenModel (
    @SerializedName("value") val value : String
)
