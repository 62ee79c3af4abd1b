/*
 * Defines the closed set of home screen row types, each a data class holding the values one row
 * needs. StoreCheckinInfo and CheckinInfo do not extend HomeDataModel and appear only as fields of
 * HomeReadyForPickUp.
 */
package com.pelveno.pharmacyonline.ui.main.home

import com.pelveno.pharmacyonline.data.model.promo.PromoBanner
import com.pelveno.pharmacyonline.data.model.wellsync.MarketingBanner

/**
 * Sealed, so adding a subtype makes every exhaustive when over HomeDataModel fail to compile until
 * the new case is handled.
 */
sealed class HomeDataModel {
    data class HomeQuickLinksItem(val loggedIn: Boolean) : HomeDataModel()

    data class HomeCarouselItem(val carouselData: List<PrescriptionDataModel>) : HomeDataModel()

    data class HomeItem(val titleId: Int) : HomeDataModel()

    data class HomeImageItem(val title: String, val iconDrawable: Int) : HomeDataModel()

    data class HomeLoginItem(val titleId: Int, val subtitleId: Int) : HomeDataModel()

    data class HomePrescriptionSetup(val titleId: Int) : HomeDataModel()

    data class HomeFinishSetup(val titleId: Int) : HomeDataModel()

    data class HomeWellSyncItem(val banners: List<MarketingBanner>) : HomeDataModel()

    /**
     * Per-store check-in info.
     */
    data class StoreCheckinInfo(
        val storeNumber: String,
        val isEligible: Boolean,
        val isCheckedIn: Boolean,
        val isStoreOpen: Boolean,
        val buttonTitle: String
    )

    /**
     * Check-in button state for a single store.
     */
    data class CheckinInfo(
        val showButton: Boolean,
        val buttonTitle: String,
        val isEnabled: Boolean,
        val isCheckedIn: Boolean,
        val storeNumber: String
    )

    /**
     * promoBanner and checkinInfo default to null and the map defaults to empty, so this row can
     * be built from the ready list alone; nothing checks that a map key equals its entry's
     * storeNumber.
     */
    data class HomeReadyForPickUp(
        val rxListGroupModel: List<ReadyRxModel>,
        val promoBanner: PromoBanner? = null,
        val checkinInfo: CheckinInfo? = null,
        /** Per-store check-in eligibility and state */
        val storeCheckinInfoMap: Map<String, StoreCheckinInfo> = emptyMap()
    ) : HomeDataModel()
}
