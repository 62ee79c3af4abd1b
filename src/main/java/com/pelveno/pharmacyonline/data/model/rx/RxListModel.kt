/*
 * Gson builds a patient's prescription list from JSON. Patient and rxList are nullable, so readers
 * must handle either being absent, while the sort option and hidden count are always plain Ints.
 */
package com.pelveno.pharmacyonline.data.model.rx

import com.google.gson.annotations.SerializedName
import com.pelveno.pharmacyonline.data.model.patient.PatientModel

data class RxListModel(
    @SerializedName("patient") val patient: PatientModel?,
    @SerializedName("rxList") val rxList: List<RxDetailModel>?,
    @SerializedName("selectedSortOption") val selectedSortOption: Int,
    @SerializedName("rxListHiddenCount") val rxListHiddenCount: Int
)
