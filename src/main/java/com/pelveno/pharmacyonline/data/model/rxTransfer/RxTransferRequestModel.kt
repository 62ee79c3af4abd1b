/*
 * Bundles one transfer request with a mutable list of prescription entries for Gson.
 */
package com.pelveno.pharmacyonline.data.model.rxTransfer

import com.google.gson.annotations.SerializedName

data class RxTransferRequestModel(
  @SerializedName("request") val request: RxTransferRequest,
  @SerializedName("prescriptions") val prescriptions: MutableList<RxTransferRequestDetail>
)
