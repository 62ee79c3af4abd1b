/*
 * Runs ML Kit barcode scanning on CameraX frames, throttled by scanner mode, and reports barcodes
 * whose boxes lie wholly inside a centred frame. A frame that passes the throttle has its size
 * taken in upright orientation, and the scan frame is built from that. A barcode client is then
 * made from the view model's options and processes the frame asynchronously. The ImageProxy is
 * closed on every path: when throttled, when it has no image, on a thrown exception, or in the
 * completion listener.
 */
package com.pelveno.ui.analyzer

import android.graphics.Rect
import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.pelveno.ui.viewmodels.CardScannerViewModel
import com.pelveno.ui.viewmodels.ScannerMode

class GiftCardBarcodeScanningAnalyzer(
    private val viewModel: CardScannerViewModel,
    private val onBarcodeDetected: (List<Barcode>) -> Unit
) : ImageAnalysis.Analyzer {

    /**
     * Shared by every call, so the throttle applies across frames.
     */
    private var lastAnalyzedTimestamp = 0L

    override fun analyze(imageProxy: ImageProxy) {
        val scanningInterval = when(viewModel.scannerMode.value) {
            ScannerMode.PERFORMANCE -> 100L  // 10 FPS
            ScannerMode.BALANCED -> 200L    // 5 FPS
            ScannerMode.ACCURACY -> 300L    // 3.3 FPS
        }

        val currentTime = System.currentTimeMillis()
        // A skipped frame still has to be closed, since CameraX will not deliver further frames
        // until each one is.
        if (currentTime - lastAnalyzedTimestamp < scanningInterval) {
            imageProxy.close()
            return
        }
        lastAnalyzedTimestamp = currentTime

        // The timestamp has already moved, so a frame with no image still uses up the interval.
        val mediaImage = imageProxy.image ?: run {
            imageProxy.close()
            return
        }

        try {
            val rotation = imageProxy.imageInfo.rotationDegrees
            // At 90 or 270 degrees, width and height swap to match upright orientation.
            val isRotated = rotation == 90 || rotation == 270
            val imageWidth = if (isRotated) mediaImage.height else mediaImage.width
            val imageHeight = if (isRotated) mediaImage.width else mediaImage.height

            // Calculate scanning frame (70% of the width and half of the height)
            val frameWidth = (imageWidth * 0.7f).toInt()
            val frameHeight = (imageHeight * 0.5f).toInt()

            val left = (imageWidth - frameWidth) / 2
            val top = (imageHeight - frameHeight) / 2
            val right = left + frameWidth
            val bottom = top + frameHeight

            // The frame is centred in upright image pixels, the same space as barcode boxes. For
            // example, an unrotated 1280x720 gives Rect(192, 180, 1088, 540).
            val scanningFrame = Rect(left, top, right, bottom)

            val image = InputImage.fromMediaImage(
                mediaImage,
                imageProxy.imageInfo.rotationDegrees
            )

            // A new client is created for each frame, with the view model's options if set and the
            // default options otherwise.
            val scanner = viewModel.scannerOptions.value?.let {
                BarcodeScanning.getClient(it)
            } ?: BarcodeScanning.getClient()

            // process returns at once, so analyze can finish before any listener runs; a failure
            // is only logged.
            scanner.process(image)
                .addOnSuccessListener { barcodes ->
                    val barcodesInFrame = barcodes.filter {
                        // Barcodes without a bounding box are dropped.
                        it.boundingBox?.let { box ->
                            scanningFrame.contains(box)
                        } ?: false
                    }.toMutableList()
                    // An empty match list produces no callback.
                    if (barcodesInFrame.isNotEmpty()) {
                        onBarcodeDetected(barcodesInFrame)
                    }
                }
                .addOnFailureListener { e ->
                    Log.d("GiftCardBarcodeAnalyzer", "Barcode processing failed: ${e.message}")
                }
                .addOnCompleteListener {
                    // The proxy and this frame's client are closed only here, after success or
                    // failure, so the image stays open while processing runs.
                    scanner.close()
                    imageProxy.close()
                }
        } catch (e: Exception) {
            // An exception thrown before the listeners are attached is swallowed apart from
            // closing the proxy.
            imageProxy.close()
        }
    }
}
