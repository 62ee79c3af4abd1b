/*
 * Gives one vibration through the system Vibrator, and does nothing when that service is
 * unavailable.
 */
package com.pelveno.ui.common

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat

class HapticFeedback {
    fun provideHapticFeedback(context: Context) {
        val vibrator = ContextCompat.getSystemService(context, Vibrator::class.java)
        vibrator?.let {
            // API 29 and above uses the predefined heavy click; older versions use a 100 ms
            // one-shot at default amplitude.
            if (Build.VERSION.SDK_INT >= 29) {
                it.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK))
            } else {
                it.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
            }
        }
    }
}
