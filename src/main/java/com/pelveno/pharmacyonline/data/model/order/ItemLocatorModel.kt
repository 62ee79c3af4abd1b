/*
 * Locates one fill of a prescription at a store by fill type, fill number, partial fill number,
 * prescription number and store number, as parsed by Gson.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * selected is read from JSON and is immutable, apart from the mutable isChecked flag on
 * ItemInfoModel.
 */
data class ItemLocatorModel(
    // --- Fill Type ------
    @SerializedName("fillType")
    val fillType: Int,
    // --- Fill Number ---------
    @SerializedName("fillNum")
    val fillNum: Int,
    // --- Partial Fill Number ---------
    @SerializedName("partialFillNum")
    val partialFillNum: Int,
    // --- Prescription Number-------
    @SerializedName("prescriptionNum")
    val prescriptionNum: String,
    // --- Store Number ------
    @SerializedName("storeNum")
    val storeNum: String,
    @SerializedName("selected")
    val selected: Boolean
) : Serializable
