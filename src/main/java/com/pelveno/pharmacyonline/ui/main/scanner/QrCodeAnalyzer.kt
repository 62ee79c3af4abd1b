package com.pelveno.pharmacyonline.ui.main.scanner

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Rect
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.fragment.app.FragmentActivity
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.pelveno.internal.internal.BitmapRotator
import com.pelveno.internal.internal.CustomAlertDialogFragment
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.internal.internal.FragmentScreen
import com.pelveno.pharmacyonline.R

/**
 * Camera analyzer that reads barcodes inside a centre crop of each frame and passes a formatted Rx
 * number (another pharmacy's barcode as read) to the listener at most once.
 */
class QrCodeAnalyzer(
    private val isPelvenoPharmacy: Boolean,
    private var listener: FragmentScreen<String>?,
    private val activity: FragmentActivity,
    private val scannerFragment: PharmacyScannerFragment? = null
) : ImageAnalysis.Analyzer {
    /**
     * Set by the first barcode handled and cleared only by the error dialog's OK button, so later
     * barcodes and frames are ignored while a dialog is showing.
     */
    private var isProcessing = false

    /**
     * Accepts only strings of 14 or 15 digits. This guarantees the 11 characters the formatting
     * below needs.
     */
    private fun isValidRxBarcode(barcode: String): Boolean {
        return if (barcode.isEmpty()) {
            false
        } else if (barcode.length >= 14 && barcode.length <= 15) {
            barcode.matches("\\d+".toRegex())
        } else {
            false
        }
    }

    private fun showError(activity: FragmentActivity) {
        val data =  CustomDialogData(
            activity.getString(R.string.invalid_barcode),
            activity.getString(R.string.invalid_barcode_msg),
            activity.getString(R.string.ok),
            "",
            primaryAction = {
                isProcessing = false
            }
        )
        val dialog = CustomAlertDialogFragment.create(data) {}
        dialog.show(activity.supportFragmentManager, dialog.tag)
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        imageProxy.image?.let { image ->
            // Define a rectangle to crop the image for scanning
            val overlayRect = Rect(
                (image.width * 0.125).toInt() + 150,
                (image.height * 0.25).toInt() - 25,
                (image.width * 0.875).toInt() - 150,
                (image.height * 0.75).toInt() + 25
            )

            // Convert ImageProxy to Bitmap and crop it
            val bitmap = imageProxy.toBitmap()
            // createBitmap throws if the rect leaves the bitmap or has no width. Width is 0.75·w −
            // 300, so frames must be wider than 400 px. For 1280×720 the crop is
            // (310,155)-(970,565), which is 660×410.
            val croppedBitmap = Bitmap.createBitmap(
                bitmap,
                overlayRect.left,
                overlayRect.top,
                overlayRect.width(),
                overlayRect.height()
            )

            // Convert bitmap to InputImage for ML Kit processing
            val inputImage = InputImage.fromBitmap(
                BitmapRotator.rotate(croppedBitmap, 90f),
                imageProxy.imageInfo.rotationDegrees
            )

            // Setup the barcode scanner client
            val scannerOptions = if (isPelvenoPharmacy) {
                BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(Barcode.FORMAT_CODE_128)
                    .build()
            } else {
                BarcodeScannerOptions.Builder()
                    .build()
            }

            // A new scanner client is created for every frame.
            val scanner = BarcodeScanning.getClient(scannerOptions)

            // Process the image to find barcodes
            scanner.process(inputImage)
                .addOnSuccessListener { barcodes ->
                    for (barcode in barcodes) {
                        // Obtain the raw barcode value
                        val result = barcode.rawValue ?: continue
                        // Valid Rx barcodes of a Pelveno pharmacy are formatted and any other
                        // barcode there is rejected; another pharmacy's barcode is passed on as read
                        val barcodeResult = if (isPelvenoPharmacy && isValidRxBarcode(result)) {
                            "${result.substring(0, 7)}-${result.substring(7, 11)}"
                        } else if (isPelvenoPharmacy) {
                            ""
                        } else {
                            result
                        }
                        // Only the first barcode gets a result. An invalid one shows the error
                        // dialog; a valid one ends the scan.
                        if (isProcessing) continue
                        isProcessing = true
                        if (barcodeResult.isEmpty()) {
                            showError(activity)
                        } else {
                            listener?.onItemClicked(barcodeResult)
                            // Cleared so a later success callback cannot deliver a second result.
                            listener = null
                            scannerFragment?.dismiss()
                        }
                    }
                }
                .addOnFailureListener {
                    // Scanning failures are ignored
                }
                .addOnCompleteListener {
                    scanner.close()
                }
        }
        // Runs even when there is no image, and without waiting for ML Kit. The scan works on
        // bitmaps copied from the frame, and CameraX sends no new frames until this one is closed.
        imageProxy.close()
    }
}
