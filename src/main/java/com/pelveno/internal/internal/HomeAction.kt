package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.wellsync.MarketingBanner

/**
 * What a click on a home row asks for. A TitleAction carries the clicked row's title text.
 */
sealed class HomeAction {
    data class TitleAction(val title: String) : HomeAction()

    data class BannerAction(val banner: MarketingBanner) : HomeAction()

    data class SavingsClicked(val storeNumber: String) : HomeAction()

    data class CheckinClicked(val storeNumber: String, val storeName: String) : HomeAction()
}
