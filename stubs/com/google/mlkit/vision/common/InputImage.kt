// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common), whose detectors need Google
// Play services or Android-only native code. Keeps the frame's luminance plane for the
// stand-in detectors (BarcodeScanning, TextRecognition).
package com.google.mlkit.vision.common

import android.media.Image

class InputImage private constructor(
    val width: Int,
    val height: Int,
    val rotationDegrees: Int,
    /** One byte of luminance a pixel, row by row. */
    val luminance: ByteArray
) {
    companion object {
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            val plane = image.planes[0]
            val buffer = plane.buffer.duplicate()
            val bytes = ByteArray(image.width * image.height)
            for (y in 0 until image.height) {
                for (x in 0 until image.width) {
                    bytes[y * image.width + x] = buffer.get(y * plane.rowStride + x * plane.pixelStride)
                }
            }
            return InputImage(image.width, image.height, rotationDegrees, bytes)
        }
    }
}
