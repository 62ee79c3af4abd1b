package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.settings.FeatureToggle

object FeatureToggleMapper {
    /**
     * The toggle's raw "enabled" text as a Boolean; null when it is neither "true" nor "false".
     */
    fun toBoolean(feature: FeatureToggle): Boolean? = feature.enabled.lowercase().toBooleanStrictOrNull()
}
