/*
 * Pulls a bank card number and an expiry date out of one line of scanned text. It returns both as
 * a pair, and an empty string stands for any part that was not found or not valid.
 */
package com.pelveno.ui.viewmodels

import android.app.Application
import com.pelveno.internal.internal.CardNumberValidator
import com.pelveno.internal.internal.ObservableHolder
import java.util.regex.Pattern

class BankCardScannerViewModel(application: Application) : BaseViewModel(application)  {

    val didScanFinish = ObservableHolder(false)

    fun extractCardDetails(line:String): Pair<String, String> {
        // Anchored at both ends, so the whole digit string must be 6 to 20 digits long; a longer
        // run does not match at all.
        val pattern = Pattern.compile("^\\d{6,20}$")
        val dataPattern = Pattern.compile("\\b(0[1-9]|1[0-2])/\\d{2}\\b")
        val cleanedLine = line.replace(" ", "")
        // Every non-digit is stripped before matching. For example, "4111 1111 1111 1111" becomes
        // the 16 digits "4111111111111111", which then goes to the validator.
        val matcher = pattern.matcher(cleanedLine.replace(Regex("[^0-9]"), ""))
        val matcherData = dataPattern.matcher(cleanedLine)

        val cardCandidate = if (matcher.find()) matcher.group() else null
        val cardNumber = if (cardCandidate != null && CardNumberValidator.isValidBankCardNumber(cardCandidate))
            cardCandidate.trim()
        else
            ""
        // The expiry is returned without its slash, so "12/25" yields "1225".
        val cardData = if (matcherData.find()) {
            matcherData.group().replace("/", "").trim()
        } else {
            ""
        }
        return Pair(cardNumber, cardData)
    }
}
