/*
 * Wraps one Int that Gson reads and writes under key "f".
 */
package com.pelveno.pharmacyonline.data.model.settings

import com.google.gson.annotations.SerializedName

data class SettingsModel(
    @SerializedName("f")
    val f: Int
)
