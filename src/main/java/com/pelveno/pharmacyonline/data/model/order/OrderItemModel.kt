/*
 * One order line parsed from JSON, with controlled-substance and signature flags.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of an instance also writes itemInfo, so its type must be Serializable too.
 */
data class OrderItemModel(
    @SerializedName("controlledSubstance")
    val controlledSubstance:Boolean,
    @SerializedName("hipaaSigRequired")
    val hipaaSigRequired:Boolean,
    @SerializedName("itemID")
    val itemID:Int,
    @SerializedName("itemInfo")
    val itemInfo:ItemInfoModel


) : Serializable
