package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.wellsync.MarketingBanner

/**
 * Told each time a marketing banner page comes into view.
 */
interface BannerAnalyticsListener {
    fun onBannerDisplayed(banner: MarketingBanner)
}
