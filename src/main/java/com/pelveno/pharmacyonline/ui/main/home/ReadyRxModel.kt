/*
 * Immutable record of one store's number, name, address, integer amount and pharmacy times.
 */
package com.pelveno.pharmacyonline.ui.main.home

import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyTime

/**
 * Equality and copy cover all six properties, and hasDiscountAvailable defaults to false when
 * omitted.
 */
data class ReadyRxModel(
    val storeNum: String,
    val storeName: String,
    val fullAddress: String,
    val amount: Int,
    val times: List<PharmacyTime>,
    val hasDiscountAvailable: Boolean = false,
)
