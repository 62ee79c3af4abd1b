/*
 * Carries one medication record parsed from JSON by Gson, each property read from the key named in
 * its annotation.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A missing key leaves deaSchedule at 0, and leaves strings or lists null despite their non-null
 * types.
 */
data class MedicationModel(
    @SerializedName("deaSchedule")
    val deaSchedule:Int,
    @SerializedName("dispensedNdc")
    val dispensedNdc:String,
    @SerializedName("dispensedProductName")
    val dispensedProductName:String,
    @SerializedName("gcnSeq")
    val gcnSeq:String,
    @SerializedName("writtenNdc")
    val writtenNdc:String,
    @SerializedName("writtenProductName")
    val writtenProductName:String,
    @SerializedName("availableDeliveryOptions")
    val availableDeliveryOptions:List<String>

) : Serializable
