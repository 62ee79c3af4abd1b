/*
 * Picks a translucent form of the theme's primary color for text selection, aiming to keep a
 * contrast ratio of about 4.5 between the selection content and the tinted background. Contrast is
 * measured after compositing, and the alpha always stays between 0.2 and 0.4.
 */
package com.pelveno.internal.internal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlin.math.max
import kotlin.math.min

/**
 * Adding 0.05 to each luminance and dividing the larger by the smaller makes argument order
 * irrelevant and the result at least 1, for example luminances 1 and 0 give 1.05 / 0.05 = 21.
 */
fun contrastRatio(l1: Long, l2: Long): Float {
    val lum1 = ColorUtils.luminance(l1) + 0.05f
    val lum2 = ColorUtils.luminance(l2) + 0.05f
    return max(lum1, lum2) / min(lum1, lum2)
}

private fun contrastRatioWithAlpha(overlay: Long, alpha: Float, content: Long, container: Long): Float {
    // The overlay at the given alpha is composited onto the container to form the background, and
    // the content is then composited over that background before comparing the two.
    val effectiveColor = ColorUtils.compositeOver(Color2.copy(overlay, alpha = alpha), container)
    return contrastRatio(ColorUtils.compositeOver(content, effectiveColor), effectiveColor)
}

// Binary search for an alpha whose contrast ratio lies within 1% above 4.5.
private fun solveAlpha(primary: Long, content: Long, container: Long): Float {
    var low = 0.2f
    var high = 0.4f
    var candidate = 0.4f

    // After seven halvings without landing in the band, the last midpoint is returned even if it
    // misses 4.5.
    repeat(7) {
        val ratio = contrastRatioWithAlpha(primary, candidate, content, container)
        val diff = (ratio / 4.5f) - 1f

        if (diff in 0.0f..0.01f) return candidate
        // A ratio below target lowers the upper bound, so the search moves toward less opaque
        // overlays.
        if (diff < 0f) high = candidate else low = candidate
        candidate = (low + high) / 2f
    }
    return candidate
}

fun ensureContrast(primary: Long, content: Long, container: Long): Long {
    val ratioAtH = contrastRatioWithAlpha(primary, 0.4f, content, container)
    val ratioAtM = contrastRatioWithAlpha(primary, 0.2f, content, container)
    // 0.4 is kept if it already reaches 4.5. 0.2 is used if even it falls short. Only the case in
    // between is searched.
    val chosenAlpha = when {
        ratioAtH >= 4.5f -> 0.4f
        ratioAtM < 4.5f -> 0.2f
        else -> solveAlpha(primary, content, container)
    }
    return Color2.copy(primary, alpha = chosenAlpha)
}

@Composable
fun rememberTextSelectionColors(colorScheme: Colors): TextSelectionColors {
    val primary = colorScheme.primary
    val container = colorScheme.background
    val normalSelectionColor = SelectionColorResolver.contentColorFor(colorScheme, container)
    // An unspecified content color falls back to the ambient content color.
    val content = if (normalSelectionColor == Color2.Unspecified) {
        LocalContentColor.current.value
    } else {
        normalSelectionColor
    }
    val selectionBackgroundColor = Color2.copy(content, alpha = MaterialTheme.contentAlpha)

    // The selection colors are recomputed only when primary, container or the derived selection
    // background changes.
    val normalizedSelectionColor = remember(
        primary,
        container,
        selectionBackgroundColor
    ) {
        val selectableContrastAwarePrimary = ensureContrast(primary, selectionBackgroundColor, container)

        TextSelectionColors(
            handleColor = colorScheme.primary,
            backgroundColor = selectableContrastAwarePrimary
        )
    }
    return normalizedSelectionColor
}
