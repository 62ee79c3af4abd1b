/*
 * Holds one Int, lockoutTimeSpan, that Gson fills from JSON.
 */
package com.pelveno.pharmacyonline.data.model.settings

import com.google.gson.annotations.SerializedName

data class BiometricsSettingsModel(
    @SerializedName("lockoutTimeSpan")
    val lockoutTimeSpan: Int
)
