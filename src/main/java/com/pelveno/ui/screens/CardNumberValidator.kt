/*
 * Checks a card number string by returning CardValidator.isValidCardNumber's result unchanged.
 */
package com.pelveno.ui.screens

import com.pelveno.internal.internal.CardValidator

internal object CardNumberValidator : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return CardValidator.isValidCardNumber(it)
    }
}
