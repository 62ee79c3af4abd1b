/*
 * Gathers orders, cart, pharmacies and redirect data from one JSON response.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel

/**
 * Gson matches annotation strings exactly, so language is read from the key "langauge" whatever
 * the property is called.
 */
data class OrderListModel(
    @SerializedName("orders")
    val orders: List<OrderModel>,
    @SerializedName("cart")
    val cart: CartModel,
    @SerializedName("langauge")
    val language: Int,
    @SerializedName("zeroDollarOrder")
    val zeroDollarOrder:Boolean,
    @SerializedName("redirectURI")
    val redirectURI:String,
    @SerializedName("pharmacies")
    val pharmacies:List<PharmacyDetailModel>

)
