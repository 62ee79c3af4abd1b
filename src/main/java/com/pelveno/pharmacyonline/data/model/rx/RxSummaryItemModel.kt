package com.pelveno.pharmacyonline.data.model.rx

import com.google.gson.annotations.SerializedName
import com.pelveno.pharmacyonline.data.model.patient.PatientModel

/**
 * Rx summary item model
 */
data class RxSummaryItemModel(
    /*
    {
        "patientNumber": 0,
        "status": 0,
        "productName": "string",
        "rxNumber": "string",
        "amountDue": "string",
        "lastFilledDate": "string",
        "dueForRefillBy": "string",
        "refillableUntil": "string",
        "expirationDate": "string",
        "replacedByRxNumber": "string",
        "isRefillable": true,
        "isAutoRefill": true,
        "isMedSync": true,
        "isHidden": true,
        "refillRemaining": 0,
        "payState": 0,
        "facilityId": "string"
    }
    */
    @SerializedName("patientNumber") val patientNumber : Int,
    @SerializedName("status") var status : Int,
    @SerializedName("productName") val productName : String,
    @SerializedName("rxNumber") val rxNumber : String,
    @SerializedName("amountDue") val amountDue : String,
    @SerializedName("lastFilledDate") val lastFilledDate : String?,
    @SerializedName("dueForRefillBy") val dueForRefillBy : String?,
    @SerializedName("refillableUntil") val refillableUntil : String,
    @SerializedName("expirationDate") val expirationDate : String,
    @SerializedName("replacedByRxNumber") val replacedByRxNumber : String?,
    @SerializedName("isRefillable") val isRefillable : Boolean,
    @SerializedName("isAutoRefill") val isAutoRefill : Boolean,
    @SerializedName("isMedSync") val isMedSync : Boolean,
    @SerializedName("isHidden") var isHidden : Boolean,
    @SerializedName("refillRemaining") val refillRemaining : Double?,
    @SerializedName("payState") var payState : Int?,
    @SerializedName("facilityId") val facilityId : String,

    // Not part of the JSON payload; set by the app
    var patient : PatientModel? = null
)
