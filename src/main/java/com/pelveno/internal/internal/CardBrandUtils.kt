package com.pelveno.internal.internal

import androidx.compose.ui.graphics.Color
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.OnlinePayments.models.CardBrandType
import com.pelveno.ui.theme.AmericanExpressColor
import com.pelveno.ui.theme.DefaultCardColor
import com.pelveno.ui.theme.DiscoverColor
import com.pelveno.ui.theme.GiftCardColor
import com.pelveno.ui.theme.MasterCardColor
import com.pelveno.ui.theme.VisaCardColor
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Colour, name and icon shown for each card brand on the card screens.
 */
object CardBrandUtils {

    fun brandColor(brand: CardBrandType): Color = when (brand) {
        CardBrandType.Visa -> VisaCardColor
        CardBrandType.MasterCard -> MasterCardColor
        CardBrandType.AmericanExpress -> AmericanExpressColor
        CardBrandType.Discover -> DiscoverColor
        CardBrandType.GiftCard -> GiftCardColor
        else -> DefaultCardColor
    }

    fun displayName(brand: CardBrandType): String = when (brand) {
        CardBrandType.Visa -> "Visa"
        CardBrandType.MasterCard -> "Mastercard"
        CardBrandType.AmericanExpress -> "American Express"
        CardBrandType.Discover -> "Discover"
        CardBrandType.GiftCard -> "Gift Card"
        else -> "Card"
    }

    fun brandIcon(brand: CardBrandType): Int = when (brand) {
        CardBrandType.MasterCard -> R.drawable.pops_ic_mastercard
        CardBrandType.AmericanExpress -> R.drawable.pops_ic_amex
        CardBrandType.Discover -> R.drawable.pops_ic_discover
        CardBrandType.GiftCard -> R.drawable.pops_ic_pelveno_gc
        else -> R.drawable.pops_ic_visa
    }

    /**
     * "Balance as of MM/dd/yyyy" from the service's ISO timestamp; null when there is none or it
     * cannot be read.
     */
    fun formatBalanceUpdated(timestamp: String?): String? {
        if (timestamp.isNullOrBlank()) return null
        return try {
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(timestamp) ?: return null
            "Balance as of " + SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date)
        } catch (e: java.text.ParseException) {
            null
        }
    }
}

/** Longest card number accepted while typing, per network. */
object Visa { const val maxLength = 16 }
object MasterCard { const val maxLength = 16 }
object Discover { const val maxLength = 16 }
object AmericanExpress { const val maxLength = 15 }

/**
 * Expiry shown to the user as MM/YY and held in the field as the four digits MMYY.
 */
object ExpDateFormatter {
    /** "0729" or "07/29" gives "07/29". */
    fun format(value: String): String {
        val digits = value.filter { it.isDigit() }
        return if (digits.length > 2) digits.substring(0, 2) + "/" + digits.substring(2) else digits
    }

    /** The service's MMYY expiry as the field's digits; anything else throws IllegalArgumentException. */
    fun fromApiDate(apiDate: String): String {
        require(apiDate.matches(Regex("^[0-9]{4}$"))) { "Unexpected expiration date: $apiDate" }
        return apiDate
    }
}

/** Expiry as the payments service takes it. */
object ExpDateConverter {
    /** "07/29" gives "0729". */
    fun toApiDate(formatted: String): String = formatted.filter { it.isDigit() }
}
