/*
 * Gson-mapped response whose "results" payload has a caller-chosen type T, plus a status string.
 */
package com.pelveno.pharmacyonline.data.model

import com.google.gson.annotations.SerializedName

data class IGoogleResponseModel<T>(
  @SerializedName("results") val googleResults: T,
  @SerializedName("status") val status: String
)
