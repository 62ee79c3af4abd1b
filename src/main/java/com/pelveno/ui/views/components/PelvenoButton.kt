/*
 * Renders a full-width button in the primary color whose content depends on isLoading: a progress
 * spinner while true, otherwise the padded title in the labelLarge style. The Button is never
 * disabled here, so taps still reach onClick while the spinner shows.
 */
package com.pelveno.ui.views.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.pelveno.ui.theme.PrimaryColor
import com.pelveno.ui.theme.replyTypography
import com.pelveno.ui.theme.shapes

@Composable
internal fun PelvenoButton(
    buttonTitle: String,
    isLoading: Boolean,
    onClick: () -> Unit,
) {
    // Theme shapes are read once, so the clip and the button outline come from the same set.
    val replyShapes = shapes
    // The shadow comes before the clip in the chain, so it is drawn around the bounds rather than
    // cut off. The clip uses the small shape while the button itself uses the medium one.
    Button(
        onClick = { onClick() },
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 12.dp,
                ambientColor = Color(0x7ACCCCCC),
                spotColor = Color(0x7ACCCCCC)
            )
            .clip(replyShapes.small)
            .border(
                width = 0.dp,
                color = Color.Transparent,
                shape = replyShapes.medium
            ),
        colors = ButtonDefaults.buttonColors(
            containerColor = PrimaryColor,
        ),
        shape = replyShapes.medium
    ) {
        // Only one child is emitted at a time, so the title is gone entirely while loading.
        when {
            isLoading -> CircularProgressIndicator()

            else -> Text(
                text = buttonTitle,
                modifier = Modifier.padding(
                    horizontal = 16.dp,
                    vertical = 12.dp
                ),
                style = replyTypography.labelLarge
            )
        }
    }
}
