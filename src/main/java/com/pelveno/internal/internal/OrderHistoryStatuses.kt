package com.pelveno.internal.internal

import android.content.Context
import com.pelveno.pharmacyonline.R

/**
 * The payment status line of a purchase-history order.
 */
object OrderHistoryStatuses {
    fun getOrderPaymentStatus(context: Context, paymentStatus: PayStatus): String =
        when (paymentStatus) {
            PayStatus.AUTHORIZED -> context.getString(R.string.pay_status_authorized)
            PayStatus.PAID -> context.getString(R.string.pay_status_paid)
            PayStatus.REFUNDED -> context.getString(R.string.pay_status_refunded)
        }
}
