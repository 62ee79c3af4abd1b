/*
 * Throttles OCR results by scanner mode and pulls a card number and expiry date out of ML Kit text
 * blocks. Each call first checks the shared timestamp and may return at once. It then optionally
 * limits the search to a centred frame and asks the view model to parse each confident line. The
 * callback fires only when both values have been found in the same call.
 */
package com.pelveno.ui.analyzer

import android.graphics.Rect
import com.google.mlkit.vision.text.Text
import com.pelveno.ui.viewmodels.CardScannerViewModel
import com.pelveno.ui.viewmodels.ScannerMode

class BankCardScanningAnalyzer(
    private val viewModel: CardScannerViewModel
) {
    /**
     * Holds the time of the last call that got past the throttle; starting at 0 lets the first
     * call through.
     */
    private var lastAnalyzedTimestamp = 0L

    fun analyzeTextBlocks(
        textBlocks: List<Text.TextBlock>,
        onCardDataDetected: (String, String) -> Unit,
        imageWidth: Int? = null,
        imageHeight: Int? = null
    ) {
        val scanningInterval = when(viewModel.scannerMode.value) {
            ScannerMode.PERFORMANCE -> 100L
            ScannerMode.BALANCED -> 200L
            ScannerMode.ACCURACY -> 300L
        }

        val currentTime = System.currentTimeMillis()
        // A call that comes too soon is dropped without calling the callback; in BALANCED mode, a
        // call 150 ms after the last one returns here.
        if (currentTime - lastAnalyzedTimestamp < scanningInterval) return
        lastAnalyzedTimestamp = currentTime

        // The frame exists only when both sizes are given: for 1000x600, 700x300 centred gives
        // Rect(150, 150, 850, 450).
        val scanningFrame = imageWidth?.let { width ->
            imageHeight?.let { height ->
                val frameWidth = (width * 0.7f).toInt()
                val frameHeight = (height * 0.5f).toInt()

                val left = (width - frameWidth) / 2
                val top = (height - frameHeight) / 2
                val right = left + frameWidth
                val bottom = top + frameHeight

                Rect(left, top, right, bottom)
            }
        }

        var bankCardNumber = ""
        var expiryDate = ""

        // Tallest blocks are tried first; a block without a box sorts as height 0.
        for (block in textBlocks.sortedByDescending { it.boundingBox?.height() ?: 0 }) {
            val boundingBox = block.boundingBox

            if (scanningFrame != null) {
                // With a frame, blocks lacking a box or not wholly inside it are skipped; without
                // one, every block is searched.
                if (boundingBox == null || !scanningFrame.contains(boundingBox)) continue
            }

            for (line in block.lines) {
                if (line.confidence < 0.8f) continue

                val cardData = viewModel.extractBankCardDetails(line.text)

                // The first non-empty value wins, and later lines never overwrite it.
                if (cardData.first.isNotEmpty() && bankCardNumber.isEmpty()) {
                    bankCardNumber = cardData.first
                }
                if (cardData.second.isNotEmpty() && expiryDate.isEmpty()) {
                    expiryDate = cardData.second
                }

                // If both values are never found, the call ends without calling the callback.
                if (bankCardNumber.isNotEmpty() && expiryDate.isNotEmpty()) {
                    onCardDataDetected(bankCardNumber, expiryDate)
                    return
                }
            }
        }
    }


}
