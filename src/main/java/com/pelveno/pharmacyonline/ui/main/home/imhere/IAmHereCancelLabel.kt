/*
 * Renders the localized cancel label in black, using the theme's medium label style with an
 * underline added.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import com.pelveno.pharmacyonline.R

/** Content of the cancel text button on the "I am here" screen. */
@Composable
internal fun IAmHereCancelLabel() {
    // Copying the theme style changes only the decoration, so the font settings still follow
    // MaterialTheme.
    Text(
        text = stringResource(R.string.i_am_here_cancel),
        color = Color.Black,
        style = MaterialTheme.typography.labelMedium.copy(textDecoration = TextDecoration.Underline),
    )
}
