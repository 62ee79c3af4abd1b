/*
 * Holds a refill response's status text and its list of refilled prescriptions.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import com.pelveno.pharmacyonline.data.model.rxRefill.RxRefill

data class QuickRefillConfirmationData(
    val status: String,
    val rxRefill : List<RxRefill>
)
