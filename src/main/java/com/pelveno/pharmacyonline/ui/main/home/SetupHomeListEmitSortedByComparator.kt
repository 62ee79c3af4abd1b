/*
 * Sorts marketing banners by ascending priority, and compareValues places a null priority before
 * any value.
 */
package com.pelveno.pharmacyonline.ui.main.home

import com.pelveno.pharmacyonline.data.model.wellsync.MarketingBanner

class SetupHomeListEmitSortedByComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((a as MarketingBanner).priority, (b as MarketingBanner).priority)
}
