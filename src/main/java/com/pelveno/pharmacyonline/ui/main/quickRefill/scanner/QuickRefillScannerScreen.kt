/*
 * Draws the scanner screen from a UiState and reports every tap as a UiEvent through onEvent,
 * keeping no state of its own. The column stacks a top row, a preview area that takes the
 * remaining height, and a full-width cancel button. The preview view is created by the caller and
 * only placed here, so anything that drives it is set up outside this composable.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.scanner

import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.pelveno.internal.internal.AppTheme
import com.pelveno.pharmacyonline.R

/**
 * Camera preview for scanning a prescription label, with back and flash controls on top and a
 * cancel button below. When the camera is unavailable, or no preview view is given, a plain
 * placeholder takes the preview's place.
 */
@Composable
fun QuickRefillScannerScreen(
    state: QuickRefillScannerContract.UiState,
    onEvent: (QuickRefillScannerContract.UiEvent) -> Unit,
    previewView: PreviewView? = null,
) {
    Column(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The arrow and the cancel button below send the same Back event, so both leave the
            // screen the same way.
            IconButton(onClick = { onEvent(QuickRefillScannerContract.UiEvent.Back) }) {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_left),
                    contentDescription = stringResource(R.string.go_back),
                    tint = Color.White,
                )
            }
            // Weight 1 gives the title all free width in the row, which pushes the flash button to
            // the right edge.
            Text(
                text = stringResource(R.string.quick_refill_scan_rx),
                modifier = Modifier.weight(1f),
                color = Color.White,
                style = AppTheme.typography.buttonLabel,
            )
            // Without flash the button is left out entirely, not shown disabled.
            if (state.isFlashAvailable) {
                IconButton(onClick = { onEvent(QuickRefillScannerContract.UiEvent.ToggleFlash) }) {
                    // The icon and its spoken description both follow isFlashOn; an Unspecified
                    // tint keeps the drawable's own colors instead of painting it white like the
                    // arrow.
                    Icon(
                        painter = painterResource(if (state.isFlashOn) R.drawable.ic_flash_on2 else R.drawable.ic_flash_off2),
                        contentDescription = stringResource(if (state.isFlashOn) R.string.flash_on else R.string.flash_off),
                        tint = Color.Unspecified,
                    )
                }
            }
        }
        // Weight 1 gives this box all the height left between the top row and the cancel button.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Either condition alone shows the placeholder, so a true showCameraPlaceholder hides
            // even a preview view that was passed in.
            if (state.showCameraPlaceholder || previewView == null) {
                Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray))
            } else {
                // The factory hands over the caller's view as it is; with no update block, later
                // state changes never reach it.
                AndroidView(factory = { previewView }, modifier = Modifier.fillMaxSize())
            }
        }
        OutlinedButton(
            onClick = { onEvent(QuickRefillScannerContract.UiEvent.Back) },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) {
            QuickRefillScannerCancelLabel()
        }
    }
}
