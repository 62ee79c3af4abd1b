package com.pelveno.ui.viewmodels

import android.annotation.SuppressLint
import android.app.Application
import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.pelveno.internal.internal.CardValidator
import com.google.mlkit.vision.common.InputImage
import androidx.compose.runtime.MutableState
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import androidx.compose.runtime.mutableStateOf
import com.pelveno.ui.analyzer.BankCardScanningAnalyzer
import java.util.regex.Matcher
import java.util.regex.Pattern

open class CardScannerViewModel(
    application: Application
) : BaseViewModel(application) {
    companion object {
        const val EXPIRATION_DATE_REGEX = "\\b(0[1-9]|1[0-2])/\\d{2}\\b"
        const val CARD_NUMBER_REGEX = "^\\d{6,20}$"
    }

    /**
     * If client creation throws, this stays null and text recognition on frames is skipped.
     */
    private val textRecognizer: TextRecognizer? by lazy {
        try {
            TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    private val barcodeScannerOptions: BarcodeScannerOptions = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(1) // CODE_128
        .build()

    val barcodeScanner: BarcodeScanner? by lazy {
        try {
            BarcodeScanning.getClient(barcodeScannerOptions)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    val scannerMode: MutableState<ScannerMode> = mutableStateOf(ScannerMode.PERFORMANCE)
    val scannerOptions: MutableState<BarcodeScannerOptions?> =
        mutableStateOf<BarcodeScannerOptions?>(null) // Set by setOptimalScanningSettings

    private val analyzer = BankCardScanningAnalyzer(this)
    private var isAnalyzerActive = false

    private fun preprocessImage(inputImage: InputImage): InputImage {
        // Implement any image preprocessing here if needed
        return inputImage
    }


    private fun processImageProxyBankCard(
        imageProxy: ImageProxy,
        onCardDataDetected: (String, String) -> Unit
    ) {
        @SuppressLint("UnsafeOptInUsageError")
        val mediaImage = imageProxy.image
        // CameraX sends the next frame only after the proxy is closed, so it is closed even when
        // no image exists.
        if (mediaImage == null) {
            imageProxy.close()
            return
        }

        val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
        val preprocessedImage = preprocessImage(image)

        // The proxy is closed on completion, so it is released after either success or failure,
        // and it is closed at once when no recognizer exists.
        textRecognizer?.process(preprocessedImage)
            ?.addOnSuccessListener { visionText ->
                analyzer.analyzeTextBlocks(visionText.textBlocks, onCardDataDetected)
            }
            ?.addOnFailureListener { e -> e.printStackTrace() }
            ?.addOnCompleteListener { imageProxy.close() }
            ?: imageProxy.close()
    }

    /**
     * Extracts bank card details (card number and expiration date) from a given string.
     *
     * @param line The input string to search for card details.
     * @return A Pair of the card number and expiration date found, or empty strings if not found
     */
    fun extractBankCardDetails(line: String): Pair<String, String> {
        // Regular expression to match card number (6 to 20 digits)
        val cardNumberPattern: Pattern = Pattern.compile(CARD_NUMBER_REGEX)

        // Regular expression to match expiration date in format MM/YY
        val expirationDatePattern: Pattern = Pattern.compile(EXPIRATION_DATE_REGEX)
        // Spaces are removed first, so "12 / 25" becomes "12/25" and can match the date pattern.
        val modifiedLine = line.replace(" ", "")
        val regex = Regex("[^0-9]") // Strips everything but digits
        // Only the digits are matched, and the pattern is anchored, so the whole digit string must
        // be 6 to 20 digits. "4111 1111 1111 1111" gives 16 digits; date digits on the same line
        // are counted too.
        val cardNumberMatcher: Matcher = cardNumberPattern.matcher(regex.replace(modifiedLine, ""))
        val expirationDateMatcher: Matcher = expirationDatePattern.matcher(modifiedLine)

        var cardNumber = ""
        var expirationDate = ""

        if (cardNumberMatcher.find()) {
            var match=cardNumberMatcher.group()
            if(CardValidator.isValidCardNumber(match)){
                cardNumber = cardNumberMatcher.group().trim()
            }
        }

        if (expirationDateMatcher.find()) {
            // "12/25" is returned as "1225".
            expirationDate = expirationDateMatcher.group().replace("/", "").trim()
        }

        return Pair(cardNumber, expirationDate)
    }

    /**
     * Extracts the card number from barcodes.
     *
     * @param barcodes List of detected barcodes.
     * @return The card number found, or an empty string if not found.
     */
    fun extractBarcodeDetails(barcodes: List<Barcode>): String {
        // Loop through each barcode and try to extract the card number
        for (barcode in barcodes) {
            // Only barcodes of the format the scanner was configured for are considered.
            if (barcode.rawValue != null && barcode.format == 1) {
                // Use raw value directly if it matches the required structure
                val rawCardNumber: String = barcode.rawValue ?: return ""
                var cardNumber: String = ""
                // A 23-character value yields its first 19 characters, and a longer one yields its
                // last 19. Shorter values are skipped.
                if (rawCardNumber.length == 23) {
                    cardNumber = rawCardNumber.substring(0, 19)

                    if(CardValidator.isInIssuerRange(cardNumber)){
                        return cardNumber
                    }
                }
                else if (rawCardNumber.length > 23) {
                    cardNumber = rawCardNumber.substring(rawCardNumber.length - 19)

                    if(CardValidator.isInIssuerRange(cardNumber)) {
                        return cardNumber
                    }
                }
            }
        }
        return ""
    }

    /**
     * Setting the flag lets releaseAnalyzer close the recognizer and scanner later.
     */
    fun getImageAnalyzerBankCard(onCardDataDetected: (String, String) -> Unit): ImageAnalysis.Analyzer {
        isAnalyzerActive = true
        return ImageAnalysis.Analyzer { imageProxy ->
            try {
                processImageProxyBankCard(imageProxy, onCardDataDetected)
            } catch (e: Exception) {
                e.printStackTrace()
                // This closes the proxy when processing throws before a completion listener is
                // attached.
                imageProxy.close()
            }
        }
    }


    override fun onCleared() {
        super.onCleared()
        releaseAnalyzer()
    }

    fun processBarcodeImage(
        mediaImage: Image,
        rotationDegrees: Int,
        onBarcodesDetected: (List<Barcode>) -> Unit
    ) {
        // This catch covers synchronous failures; failures of the scan itself go to the failure
        // listener. This method never closes mediaImage.
        try {
            val image = InputImage.fromMediaImage(mediaImage, rotationDegrees)
            barcodeScanner?.process(image)
                ?.addOnSuccessListener { barcodes ->
                    onBarcodesDetected(barcodes)
                }
                ?.addOnFailureListener { e ->
                    e.printStackTrace()
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clients are closed only after getImageAnalyzerBankCard has run, and the flag stops a second
     * call from closing them again.
     */
    fun releaseAnalyzer() {
        if (isAnalyzerActive) {
            textRecognizer?.close()
            barcodeScanner?.close()
            isAnalyzerActive = false
        }
    }

    // analyzer settings
    fun setOptimalScanningSettings() { // We only include formats we actually need
        // This only publishes options through scannerOptions; barcodeScanner keeps the options it
        // was built with.
        scannerOptions.value = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(1, 2, 32)
            .build()
    }
}
