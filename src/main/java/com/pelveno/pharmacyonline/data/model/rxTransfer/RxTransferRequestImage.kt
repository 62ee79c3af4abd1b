/*
 * Ties one image string and a user IP address string to a transfer request id.
 */
package com.pelveno.pharmacyonline.data.model.rxTransfer

import com.google.gson.annotations.SerializedName

data class RxTransferRequestImage(
  @SerializedName("rxTransReqId") val rxTransReqId: Int,
  @SerializedName("image") val image: String,
  @SerializedName("userIpAddr") val userIpAddr: String
)
