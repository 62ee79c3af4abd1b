/*
 * Groups the banner list with its rotation interval, both read by Gson from one JSON object.
 */
package com.pelveno.pharmacyonline.data.model.wellsync

import com.google.gson.annotations.SerializedName

data class MarketingBannerData(
    @SerializedName("banners")
    val banners: List<MarketingBanner>,

    @SerializedName("rotation_interval")
    val rotationInterval: Int
)
