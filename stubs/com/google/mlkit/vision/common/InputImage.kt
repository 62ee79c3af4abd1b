// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common), whose detectors need Google
// Play services or Android-only native code. Keeps the frame's luminance plane for the
// stand-in detectors (BarcodeScanning, TextRecognition).
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import android.graphics.Color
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

        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val bytes = ByteArray(pixels.size) { i ->
                val c = pixels[i]
                ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000).toByte()
            }
            return InputImage(bitmap.width, bitmap.height, rotationDegrees, bytes)
        }
    }
}
