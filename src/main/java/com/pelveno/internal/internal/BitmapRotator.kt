package com.pelveno.internal.internal

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * Turns a camera frame upright before it is read.
 */
object BitmapRotator {
    fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
