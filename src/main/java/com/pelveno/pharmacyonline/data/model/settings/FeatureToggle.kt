/*
 * Gson maps one JSON feature entry here; all four fields, enabled included, are kept as raw
 * Strings.
 */
package com.pelveno.pharmacyonline.data.model.settings

import com.google.gson.annotations.SerializedName

data class FeatureToggle(
    @SerializedName("id")
    val id: String,
    @SerializedName("enabled")
    val enabled: String,
    @SerializedName("enabledOn")
    val enabledOn: String,
    @SerializedName("expiresOn")
    val expiresOn: String
)
