/*
 * Orders marketing banners by their priority value in ascending order, so lower priorities sort
 * first.
 */
package com.pelveno.pharmacyonline.ui.main.home

import com.pelveno.pharmacyonline.data.model.wellsync.MarketingBanner

class MarketingBannerPriorityComparator : Comparator<MarketingBanner> {
    override fun compare(o1: MarketingBanner, o2: MarketingBanner): Int =
        compareValues(o1.priority, o2.priority)
}
