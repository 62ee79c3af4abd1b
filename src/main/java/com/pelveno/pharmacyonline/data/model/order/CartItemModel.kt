/*
 * Ties an item id to its ItemInfoModel details, which Gson maps from same-named JSON keys.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName

data class CartItemModel(
    @SerializedName("itemID")
    val itemID: Int,
    @SerializedName("itemInfo")
    val itemInfo: ItemInfoModel
)
