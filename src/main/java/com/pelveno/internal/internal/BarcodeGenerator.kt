/*
 * Produces a time-based barcode string and republishes it each period through Compose state.
 * generateEncodedBarcode turns the current time into a counter, asks the OTP generator for a pin,
 * appends the pin's hex form to seedId and Base64-encodes the resulting bytes behind a prefix;
 * generateBarcodeResult wraps that string. start launches one coroutine that refreshes
 * barcodeState at every period boundary, and stop cancels it and clears the state. renderBitmap
 * separately draws any barcode text as a CODE_128 bitmap.
 */
package com.pelveno.internal.internal

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import java.math.BigInteger
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

open class BarcodeGenerator(
    private val seedId: String,
    private val pinSeed: String = seedId,
    private val pinSeedExpirationDateUtc: String = "",
    private val digits: Int = OtpDefaults.defaultDigits(),
    private val periodMillis: Long,
    private val totpGenerator: OtpGenerator = OtpGeneratorImpl
) {
    private val scope = CoroutineScope(AppDispatchers.dispatcher() + SupervisorJob())
    private var job: Job? = null

    open val barcodeState = mutableStateOf<BarcodeResult?>(null)
    open val barcode: State<BarcodeResult?> = barcodeState

    companion object {
        fun renderBitmap(barcodeText: String, width: Int, height: Int): Bitmap? {
            if (barcodeText.isBlank() || width <= 0 || height <= 0) return null

            Log.d("BarcodeGeneratorService", "Creating barcode image - Width: $width, Height: $height")

            return try {
                val writer = MultiFormatWriter()
                val bitMatrix = writer.encode(barcodeText, BarcodeFormat.CODE_128, width, height)
                
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                for (x in 0 until width) {
                    for (y in 0 until height) {
                        // The ZXing matrix is read as [x, y], so each set bit becomes a black
                        // pixel and every other pixel is white.
                        bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                    }
                }
                bitmap
            } catch (e: Exception) {
                null
            }
        }
    }

    open fun generateBarcodeResult(): BarcodeResult? {
        return try {
            val encodedBarcode = generateEncodedBarcode() ?: return null
            Log.d("BarcodeGeneratorService", "Generated encoded barcode")
            BarcodeResult(encodedBarcode)
        } catch (e: Exception) {
            BarcodeResult("PW.")
        }
    }

    open fun generateEncodedBarcode(): String? {
        return try {
            if (seedId.isBlank() || pinSeed.isBlank() || digits <= 0) {
                return null
            }

            // Counts whole periods since the epoch, e.g. periodMillis 30000 at 1,000,000,000 s
            // gives 33,333,333; a periodMillis under 1000 makes the divisor zero, and the outer
            // catch turns that into null.
            val epoch = System.currentTimeMillis() / 1000 / (periodMillis / 1000)

            val pinCode = try {
                // toByteArray gives the shortest big-endian two's-complement form, so the counter
                // hex has no fixed width.
                val secret = BigInteger.valueOf(epoch).toByteArray()
                val counterHex = HexCodec.bytesToHex(secret)

                totpGenerator.generateOtp(
                    pinSeed,
                    counterHex,
                    digits.toString(),
                    HmacAlgorithm.SHA256
                )
            } catch (e: Exception) {
                return null // Return null if an error occurs
            }

            // The decimal pin is rewritten in hex and left-padded to digits characters, e.g.
            // "123456" with 6 digits becomes "01e240".
            val hex = pinCode.toInt().toString(16).padStart(digits, '0')
            // seedId and the hex are read two characters per byte, so non-hex characters or an odd
            // total length throw and the method returns null.
            val bytes = (seedId + hex).chunked(2).map { it.toInt(16).toByte() }.toByteArray()

            OtpDefaults.prefix() + Base64.getEncoder().encodeToString(bytes).trimEnd('=')
        } catch (e: Exception) {
            null
        }
    }

    open fun start() {
        // Cancelling first keeps repeated start calls from running two refresh loops on the same
        // state.
        job?.cancel()
        job = scope.launch {
            barcodeState.value = generateBarcodeResult()

            val now = System.currentTimeMillis()
            // Waits until the next period boundary, e.g. with 30000 and now % 30000 of 12000 it
            // waits 18000; exactly on a boundary it waits a full period.
            val delayTime = if (now % periodMillis == 0L) periodMillis else periodMillis - (now % periodMillis)
            delay(delayTime)

            while (isActive) {
                barcodeState.value = generateBarcodeResult()
                delay(periodMillis)
            }
        }
    }

    open fun stop() {
        job?.cancel()
        job = null
        barcodeState.value = null
    }
}
