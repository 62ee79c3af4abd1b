package com.pelveno.internal.internal

import android.content.Context
import android.content.pm.PackageManager

/**
 * Tells whether the device has a camera flash the scanner screens can toggle.
 */
class FlashHelper(private val context: Context) {
    fun hasFlash(): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
}
