/*
 * Holds one order as Gson reads it from JSON, with each annotated property bound to the JSON key
 * it names. It implements Serializable so an order can be written whole with Java serialization,
 * together with its nested item, total, transaction and delivery models.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName
import com.pelveno.internal.internal.PayStatus
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel
import java.io.Serializable

/**
 * Only orderDt, deliveryOption and enumPayStatus are var. Every constructor property feeds the
 * generated equals and hashCode, so changing one of them changes how the instance compares.
 * enumPayStatus carries no SerializedName and has no default, unlike the Int payStatus beside it.
 */
data class OrderModel(

    @SerializedName("orderDt")
    var orderDt: String,

    @SerializedName("orderId")
    val orderId: Int,

    @SerializedName("payStatus")
    val payStatus: Int,

    @SerializedName("deliveryOption")
    var deliveryOption: DeliveryOption? = null,

    @SerializedName("orderItems")
    val orderItems: List<OrderItemModel>,

    @SerializedName("orderItemsSortedByPatient")
    val orderItemsSortedByPatient: List<OrderItemModel>,

    @SerializedName("itemCount")
    val itemCount: Int,

    @SerializedName("orderTotal")
    val orderTotal: OrderTotalModel,

    @SerializedName("displayTotal")
    val displayTotal: Double,

    @SerializedName("pharmacy")
    val pharmacy: PharmacyDetailModel?,

    @SerializedName("placed")
    val placed: Boolean,

    @SerializedName("transactionHistory")
    val transactionHistory: List<PaymentTransactionModel>?,

    @SerializedName("transactionsByStatus")
    val transactionsByStatus: List<PaymentTransactionModel>?,

    @SerializedName("deliveryInformation")
    val deliveryInformation: DeliveryInformationModel?,

    var enumPayStatus : PayStatus
): Serializable
