/*
 * Pairs a medication name with its Rx number as one prescription entry for Gson.
 */
package com.pelveno.pharmacyonline.data.model.rxTransfer

import com.google.gson.annotations.SerializedName

data class RxTransferRequestDetail(
  @SerializedName("medicationName") val medicationName: String,
  @SerializedName("rxNumber") val rxNumber: String,
)
