package com.pelveno.pharmacyonline.data.model.rx

import com.google.gson.annotations.SerializedName
import com.pelveno.pharmacyonline.data.model.patient.PatientModel

/**
 * Rx summary model
 */
data class RxSummaryModel(
    /*
    {
        "patient": {},
        "rxList": []
    }
    */
    @SerializedName("patient") val patient : PatientModel,
    @SerializedName("rxList") var rxList : List<RxSummaryItemModel>,
)
