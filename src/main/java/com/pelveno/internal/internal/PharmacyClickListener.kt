package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel

/**
 * A pharmacy picked from a list of search results.
 */
interface PharmacyClickListener {
    fun onItemClicked(data: PharmacyDetailModel)
}
