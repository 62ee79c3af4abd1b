/*
 * Picks the first gift card number that passes validation from a list of scanned barcodes, or
 * returns an empty string if none does.
 */
package com.pelveno.ui.viewmodels

import android.app.Application
import com.pelveno.internal.internal.CardNumberValidator
import com.pelveno.internal.internal.ObservableHolder
import com.pelveno.internal.internal.ScannedBarcode

class GiftCardScannerViewModel(application: Application): BaseViewModel(application) {

    val didScanFinish = ObservableHolder(false)

    fun validateBarcode(barcodes: List<ScannedBarcode>): String {
        for (barcode in barcodes) {
            // Only barcodes reporting format code 1 are considered
            if (barcode.rawValue() == null || barcode.format() != 1) continue

            val raw = barcode.rawValue() ?: return ""

            val candidate = when {
                // A 23-character value keeps its first 19 characters.
                raw.length == 23 -> raw.substring(0, 19)
                // Longer values keep their last 19 characters; for example, a 30-character value
                // gives substring(11). Values shorter than 23 characters are skipped.
                raw.length > 23 -> raw.substring(raw.length - 19)
                else -> continue
            }

            if (CardNumberValidator.isValidGiftCardNumber(candidate)) {
                return candidate
            }
        }
        return ""
    }
}
