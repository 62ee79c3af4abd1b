/*
 * Wraps the JSON "pharmacies" array so Gson reads it as a list of PharmacyDetailModel entries.
 */
package com.pelveno.pharmacyonline.data.model.customer

import com.google.gson.annotations.SerializedName
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel

data class FavoritePharmaciesListModel(
    @SerializedName("pharmacies")
    val pharmacies: List<PharmacyDetailModel>
)
