/*
 * Adapts an Android Bitmap to Frame, reporting its size and a pixel format that PixelFormats
 * derives from the bitmap's config.
 */
package com.pelveno.internal.internal

import android.graphics.Bitmap

class BitmapWrapper(private val bitmap: Bitmap) : Frame {

    override fun recycle() {
        bitmap.prepareToDraw()
    }
    override fun getPixelFormat(): Int = PixelFormats.fromConfig(bitmap.config!!)
    override fun getHeight(): Int = bitmap.height
    override fun getWidth(): Int = bitmap.width
    fun getBitmap(): Bitmap = bitmap
 }
