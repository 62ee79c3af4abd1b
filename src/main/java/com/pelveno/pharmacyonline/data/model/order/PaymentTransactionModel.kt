/*
 * Describes one payment transaction as Gson maps it from JSON, the element type of OrderModel's
 * transactionHistory and transactionsByStatus lists.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * transactionType is kept as a raw Int and fsaTransaction as a flag. Every property is a val of a
 * String or primitive type, so instances stay unchanged after parsing.
 */
data class PaymentTransactionModel(

    @SerializedName("cardNum")
    val cardNum: String,

    @SerializedName("cardType")
    val cardType: String,

    @SerializedName("transactionAmt")
    val transactionAmt: Double,

    @SerializedName("transactionDt")
    val transactionDt: String,

    @SerializedName("authCode")
    val authCode: String,

    @SerializedName("transactionType")
    val transactionType: Int,

    @SerializedName("fsaTransaction")
    val fsaTransaction: Boolean,
) : Serializable
