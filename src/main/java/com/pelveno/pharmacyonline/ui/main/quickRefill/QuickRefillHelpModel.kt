/*
 * Gathers one quick refill's choices: the pharmacy, manual and existing Rx entries, and the pickup
 * time, each mutable, with all but the pharmacy defaulting to null.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel

data class QuickRefillHelpModel(
    var selectedPharmacy: PharmacyDetailModel?,
    var manualRx: List<RefillManualRxData>? = null,
    var existingRxData: List<RefillExistingRxData>? = null,
    var timeOption : PickupTimeOptionsData?= null
)
