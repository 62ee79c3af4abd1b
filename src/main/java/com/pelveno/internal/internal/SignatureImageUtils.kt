/*
 * Turns signature bitmaps into Base64 JPEG text, writes a bitmap to a cache file, or renders a
 * TextView into a bitmap. encodeSignature scales the input to 1024 pixels wide and steps down
 * through JPEG qualities until one fits the size limit. It then passes the chosen bitmap to
 * encodeBase64, which compresses it again at quality 20. The scaled bitmap and any decoded
 * intermediate are recycled, so the caller keeps ownership of only the input bitmap.
 */
package com.pelveno.internal.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.util.Base64
import android.widget.TextView
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

abstract class SignatureImageUtils {
    companion object {
        private fun encodeBase64(bitmap: Bitmap): String {
            ByteArrayOutputStream().apply {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, this)
                val byteArray = toByteArray()
                close()

                return Base64.encodeToString(byteArray, Base64.DEFAULT)
            }
        }

        private fun scaleBitmap(bitmap: Bitmap, maxDim: Int): Bitmap {
            // Width becomes maxDim and height keeps the aspect ratio: 2048x1536 becomes 1024x768,
            // and narrower images are enlarged.
            val ratio = bitmap.height.toFloat() * (maxDim.toFloat() / bitmap.width.toFloat())

            return Bitmap.createScaledBitmap(bitmap, maxDim, ratio.toInt(), true)
        }

        //Compress image to be at most 79kb
        fun encodeSignature(bitmap: Bitmap): String {
            val compressedOutStream = ByteArrayOutputStream()
            val scaledBitmap = scaleBitmap(bitmap, 1024)
            var result: Bitmap? = null

            // Tries qualities 100, 95 and so on down to 10, stopping at the first output of at
            // most 80896 bytes; if none fits, the scaled bitmap is encoded directly.
            for (quality in 100 downTo 10 step 5) {
                compressedOutStream.reset()
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, compressedOutStream)

                val byteArray = compressedOutStream.toByteArray()
                if (byteArray.size <= 79 * 1024) {
                    result = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                    break
                }
            }

            val base64 = if (result != null) {
                // The returned text comes from a new quality-20 encode of the decoded bitmap, not
                // from the bytes measured in the loop.
                encodeBase64(result).also { result.recycle() }
            } else {
                encodeBase64(scaledBitmap)
            }
            scaledBitmap.recycle()

            return base64
        }

        fun saveToCacheFile(bitmap: Bitmap, context: Context): File {
            // The file name is fixed, so each call overwrites the previous signature image.
            val file = File(context.cacheDir, "signature_image.jpg")
            FileOutputStream(file).apply {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, this)
                flush()
                close()
            }
            return file
        }

        fun captureTextView(textView: TextView): Bitmap {
            val timageBitmap =
                Bitmap.createBitmap(textView.width, textView.height, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(timageBitmap)

            canvas.drawColor(Color.WHITE)
            // This changes the view's own text color, which stays black after the call.
            textView.setTextColor(Color.BLACK)
            textView.draw(canvas)
            return timageBitmap
        }
    }
}
