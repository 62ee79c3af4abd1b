package com.pelveno.ui.viewmodels

import com.pelveno.core.models.GiftCardAccount

/**
 * Zero balances sort to the front and keep their order; the rest sort descending, so [5.0, 0.0,
 * 10.0] becomes [0.0, 10.0, 5.0].
 */
fun List<GiftCardAccount>.sortGiftCardsSpecial(): List<GiftCardAccount> {
    return sortedWith { first, second ->
        when {
            first.balance == 0.0 && second.balance != 0.0 -> -1  // first with 0 goes first
            first.balance != 0.0 && second.balance == 0.0 -> 1   // second with 0 goes first
            first.balance == 0.0 && second.balance == 0.0 -> 0   // both 0, keep original order
            else -> second.balance.compareTo(first.balance)  // descending order for non-zero
        }
    }
}
