package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel

/**
 * A pharmacy picked from a list of search results: the FragmentScreen the pharmacy adapters call.
 */
typealias PharmacyClickListener = FragmentScreen<PharmacyDetailModel>
