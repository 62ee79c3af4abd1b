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

    /**
     * The service's expiry timestamp as the field's digits, e.g. "2029-07-01T00:00:00" gives
     * "0729"; anything else throws IllegalArgumentException.
     */
    fun fromApiDate(apiDate: String): String {
        val match = Regex("^([0-9]{2})([0-9]{2})-([0-9]{2})-[0-9]{2}T.*").find(apiDate)
            ?: throw IllegalArgumentException("Unexpected expiration date: $apiDate")
        return match.groupValues[3] + match.groupValues[2]
    }
}

/** Expiry as the payments service takes it: a timestamp on the first day of the month. */
object ExpDateConverter {
    /** "07/29" gives "2029-07-01T00:00:00"; text that is not four digits is passed on as it is. */
    fun toApiDate(formatted: String): String {
        val digits = formatted.filter { it.isDigit() }
        if (digits.length != 4) return formatted
        return "20" + digits.substring(2) + "-" + digits.substring(0, 2) + "-01T00:00:00"
    }
}
