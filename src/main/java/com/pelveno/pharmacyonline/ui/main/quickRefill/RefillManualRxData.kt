package com.pelveno.pharmacyonline.ui.main.quickRefill

import com.pelveno.internal.internal.RefillSelectionOption

/**
 * Carries only the typed Rx number, with no summary model.
 */
data class RefillManualRxData(val refillRxSelectionType: RefillSelectionOption, val patientName : String, val rxNumber : String)
