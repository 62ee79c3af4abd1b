package com.pelveno.internal.internal

import java.text.NumberFormat
import java.util.Locale

/**
 * Money amounts as shown on the cart, receipt and purchase history screens, e.g. 15.5 -> "$15.50".
 */
object CurrencyFormatter {
    fun format(amount: Double, locale: Locale): String =
        NumberFormat.getCurrencyInstance(locale).format(amount)

    fun defaultCurrency(amount: Double, locale: Locale): String = format(amount, locale)
}
