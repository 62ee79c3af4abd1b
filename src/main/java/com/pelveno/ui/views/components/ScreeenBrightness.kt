package com.pelveno.ui.views.components

import android.app.Activity
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView

/**
 * Composable that temporarily sets screen brightness to maximum.
 *
 * The brightness is restored to its original value when this composable is removed.
 */
@Composable
internal fun ScreenBrightness() {
    val view = LocalView.current
    val context = view.context
    // If the context is not an Activity, window is null and nothing changes.
    val activity = context as? Activity
    val window = activity?.window

    // Keyed on window, so a new window restores the old one first.
    DisposableEffect(window) {
        // Store original brightness
        val originalBrightness = window?.attributes?.screenBrightness ?: -1f
        Log.d("BarcodeOverlayDialog", "Original brightness: $originalBrightness")
        
        // Set brightness to full
        window?.attributes = window.attributes.apply {
            screenBrightness = 1f
        }

        Log.d("BarcodeOverlayDialog", "Setting brightness to full")

        onDispose {
            // Restore original brightness
            Log.d("BarcodeOverlayDialog", "Restoring brightness to: $originalBrightness")
            // Assigning attributes back is what applies the change. A fallback of -1f means no
            // brightness override.
            window?.attributes = window.attributes.apply {
                screenBrightness = originalBrightness
            }
        }
    }
}
