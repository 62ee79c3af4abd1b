package com.pelveno.pharmacyonline.ui.main.quickRefill.selection

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.pelveno.internal.internal.AppTopBar
import com.pelveno.internal.internal.RefillType

// The composables the selection screen's previews and shimmer placeholder were compiled from.

/** Draws the content in its loading state with callbacks that do nothing. */
@Composable
fun QuickRefillSelectionScreenPreviewContent() {
    QuickRefillSelectionContent(UiState(isLoading = true), {}, {})
}

@Composable
fun QuickRefillSelectionScreenPreviewLoggedInContent() {
    QuickRefillSelectionContent(UiState(isLoading = true), {}, {})
}

/** Draws the content with Manual as the chosen option, logged out. */
@Composable
fun QuickRefillSelectionSelectedScreenPreviewLoggedInContent() {
    QuickRefillSelectionContent(UiState(RefillType.Manual, false), {}, {})
}

/** Same as the Manual case above, logged in. */
@Composable
fun QuickRefillSelectionPickedScreenPreviewContent() {
    QuickRefillSelectionContent(UiState(RefillType.Manual, true), {}, {})
}

@Composable
fun PreviewTopBarContent() {
    AppTopBar(title = "", onBackClicked = {})
}

/**
 * Skeleton layout: a 54dp row at 60% width, a 44dp row at 80%, then three full-width 80dp rows,
 * all 12dp apart, swept by a gradient moving from -width to 2 * width over 1200 ms.
 */
@Composable
fun BoxWithConstraintsScope.ShimmerPlaceholderContent() {
    val width = with(LocalDensity.current) { maxWidth.toPx() }.coerceAtLeast(1f)
    val colors = listOf(Color(0xFFEDEDED), Color(0xFFDCDCDC), Color(0xFFEDEDED))
    val transition = rememberInfiniteTransition(label = "shimmer")
    val offset by transition.animateFloat(
        -width, 2f * width,
        infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "x"
    )
    val brush = Brush.linearGradient(colors, Offset(offset, 0f), Offset(offset + width / 3f, 0f))
    val fullWidth = maxWidth
    Column {
        ShimmerRow(fullWidth * 0.6f, 54.dp, brush)
        Spacer(Modifier.height(12.dp))
        ShimmerRow(fullWidth * 0.8f, 44.dp, brush)
        Spacer(Modifier.height(12.dp))
        for (index in 0 until 3) {
            ShimmerRow(fullWidth, 80.dp, brush)
            if (index < 2) Spacer(Modifier.height(12.dp))
        }
    }
}
