/*
 * Wraps Compose screens in a Material 3 light colour scheme that sets only the primary colour.
 * AppColors and IconColors hold the fixed colours the screens use directly.
 */
package com.pelveno.internal.internal

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Theme of the app's Compose screens.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Every colour role except primary keeps the lightColorScheme default.
    MaterialTheme(
        colorScheme = lightColorScheme(primary = AppColors.primary),
        content = content
    )
}

object AppColors {
    val primary = Color(0xFF0B5394)
    val onboardingBackground = Color(0xFF0B3D6E)
    val headingText = Color(0xFF1F1F1F)
    val bodyText = Color(0xFF4A4A4A)
    val surface = Color.White
    val accent = Color(0xFF1E7B34)

    object GrayScale {
        val GrayScale60 = Color(0xFF6B6B6B)
        val GrayScale200 = Color(0xFF1F1F1F)
    }
}

object IconColors {
    val success = Color(0xFF1E7B34)
    val primary = Color.White
}
