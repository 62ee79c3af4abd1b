/*
 * Gson-mapped registration data holding a token, an email address, two boolean flags, and first
 * name, last name and zip, all kept as strings apart from the flags.
 */
package com.pelveno.pharmacyonline.data.model.register

import com.google.gson.annotations.SerializedName

data class RegisterAttachModel(
    @SerializedName(value = "registerToken") val registerToken: String,
    @SerializedName(value = "email") val email: String,
    @SerializedName(value = "isEcms") val isEcms: Boolean,
    @SerializedName(value = "isSelfRelation") val isSelfRelation: Boolean,
    @SerializedName(value = "firstName") val firstName: String,
    @SerializedName(value = "lastName") val lastName: String,
    @SerializedName(value = "zip") val zip: String
)
