/*
 * Holds one prescription transfer request's patient, source, type and status fields, which Gson
 * maps to and from JSON under the annotated key names.
 */
package com.pelveno.pharmacyonline.data.model.rxTransfer

import com.google.gson.annotations.SerializedName

/**
 * The id, image total, type, status and birth date may be null; sourcePhone alone can be
 * reassigned after construction.
 */
data class RxTransferRequest(
  @SerializedName("rxTransReqId") val rxTransReqId: Int?,
  @SerializedName("facilityId") val facilityId: String,
  @SerializedName("patientName") val patientName: String,
  @SerializedName("patientPhone") val patientPhone: String,
  @SerializedName("patientBirthDate") val patientBirthDate: String?,
  @SerializedName("sourceName") val sourceName: String,
  @SerializedName("sourcePhone") var sourcePhone: String,
  @SerializedName("rxImageTotal") val rxImageTotal: Int?,
  @SerializedName("typeId") val typeId: Int?,
  @SerializedName("statusId") val statusId: Int?
)
