/*
 * Describes one marketing banner as Gson reads it from JSON, with snake_case keys mapped onto
 * camelCase properties.
 */
package com.pelveno.pharmacyonline.data.model.wellsync

import com.google.gson.annotations.SerializedName

/**
 * The adaDescription and analyticTag keys stay camelCase in JSON, unlike the other multi-word
 * keys.
 */
data class MarketingBanner(
    @SerializedName("id")
    val id: String,

    @SerializedName("image_url")
    val imageUrl: String,

    @SerializedName("action_type")
    val actionType: String,

    @SerializedName("action_data")
    val actionData: String,

    @SerializedName("priority")
    val priority: Int,

    @SerializedName("adaDescription")
    val adaDescription: String,

    @SerializedName("analyticTag")
    val analyticTag: String,

    @SerializedName("active")
    val active: Boolean
)
