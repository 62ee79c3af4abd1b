/*
 * A hand-entered prescription: its refill type, patient name and Rx number.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import com.pelveno.internal.internal.RefillType

data class RefillManualRxData(val refillRxSelectionType: RefillType, val patientName : String, val rxNumber : String)
