/*
 * Gson builds this from JSON: os and minimumOsVersion stay Strings, both build fields are Ints,
 * and features nests FeatureToggle objects.
 */
package com.pelveno.pharmacyonline.data.model.settings

import com.google.gson.annotations.SerializedName

data class MobileSettingsConfig(
    @SerializedName("os")
    val os: String,
    @SerializedName("minimumOsVersion")
    val minimumOsVersion: String,
    @SerializedName("currentAppBuild")
    val currentAppBuild: Int,
    @SerializedName("minimumAppBuild")
    val minimumAppBuild: Int,
    @SerializedName("features")
    val features: List<FeatureToggle>
)
