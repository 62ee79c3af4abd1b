/*
 * Serializes a manually entered refill request to JSON by packing the refill type, last name and
 * prescription number into RefillManualRxData for Gson.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.manual

import com.google.gson.Gson
import com.pelveno.internal.internal.RefillType
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillManualRxData

fun createRxJson(selectionType: RefillType, lastName: String, rxNumber: String): String {
    val rxData: RefillManualRxData = RefillManualRxData(selectionType, lastName, rxNumber)
    return Gson().toJson(rxData)
}
