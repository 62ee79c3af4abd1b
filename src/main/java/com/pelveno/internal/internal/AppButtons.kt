/*
 * Shared Compose buttons: a full-width primary action button and a back-arrow icon button whose
 * tint the caller picks.
 */
package com.pelveno.internal.internal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelveno.pharmacyonline.R

/**
 * The full-width main action button of a screen.
 */
@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // Full width and a fixed 48 dp height are chained after the caller's modifier. When enabled is
    // false, the Material button is drawn disabled and does not call onClick.
    Button(onClick = onClick, modifier = modifier.fillMaxWidth().height(48.dp), enabled = enabled) {
        Text(text = text)
    }
}

@Composable
fun BackButton(modifier: Modifier, tint: Color, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier) {
        // The arrow's content description comes from the back string resource, so screen readers
        // announce it. AutoMirrored flips the arrow in right-to-left layouts.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back),
            tint = tint
        )
    }
}
