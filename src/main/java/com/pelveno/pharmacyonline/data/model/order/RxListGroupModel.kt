/*
 * Gson reads the JSON array rxPayList into a list of RxPayModel entries.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName

data class RxListGroupModel(
    @SerializedName("rxPayList") val rxPayList: List<RxPayModel>
)
