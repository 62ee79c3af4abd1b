/*
 * Provides a cancel label for row layouts and two design-time previews of the scanner screen: one
 * without the camera placeholder and with flash available, and one showing the placeholder.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.scanner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.pelveno.internal.internal.AppTheme
import com.pelveno.internal.internal.ThemeColors
import com.pelveno.pharmacyonline.R

/**
 * As a RowScope extension, it can only be called inside a Row-scoped content lambda; the text
 * comes from the cancel string resource, and the colour and typography come from the app theme.
 */
@Composable
internal fun RowScope.QuickRefillScannerCancelLabel() {
    Text(
        text = stringResource(R.string.cancel),
        color = ThemeColors.buttonText,
        style = AppTheme.typography.buttonLabel,
    )
}

// Scanner screens rendered with fixed states and an event handler that ignores every event.
@Preview
@Composable
private fun QuickRefillScannerScreenPreview() {
    QuickRefillScannerScreen(
        state =
            QuickRefillScannerContract.UiState(
                showCameraPlaceholder = false,
                isFlashAvailable = true,
            ),
        onEvent = {},
    )
}

@Preview
@Composable
private fun QuickRefillScannerScreenPlaceholderPreview() {
    // Flash availability keeps its default of false in this state.
    QuickRefillScannerScreen(
        state =
            QuickRefillScannerContract.UiState(
                showCameraPlaceholder = true,
            ),
        onEvent = {},
    )
}
