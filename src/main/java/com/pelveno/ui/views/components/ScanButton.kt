/*
 * Draws a compact button with an optional leading icon followed by a text label. The label
 * defaults to a string resource resolved during composition. isInverted chooses both the container
 * color and one content color, and the icon and text share that content color. Without an icon the
 * row holds only the text.
 */
package com.pelveno.ui.views.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.ui.theme.cardScanBurron
import com.pelveno.ui.theme.primaryLight
import com.pelveno.ui.theme.shapes
import com.pelveno.ui.theme.TextColor

@Composable
fun ScanButton(
    onClick: () -> Unit,
    text: String = stringResource(R.string.pops_scan_button),
    imageVector: ImageVector? = null,
    isInverted: Boolean = false,
) {
    // Theme shapes are read once, so the border shape and the button shape match.
    val replyShapes = shapes
    // For example, isInverted = true gives a Color.Gray container with TextColor content, and
    // false gives cardScanBurron with primaryLight.
    val containerColor = when {
        isInverted -> Color.Gray
        else -> cardScanBurron
    }

    val textColor = when {
        isInverted -> TextColor
        else -> primaryLight
    }

    // The clip uses a fixed 4dp rounded corner rather than a theme shape, so the visible corners
    // do not change if the medium shape in the theme changes.
    Button(
        onClick = { onClick() },
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .border(
                width = 0.dp,
                color = Color.Transparent,
                shape = replyShapes.medium
            )
            .padding(0.dp),

        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
        ),
        contentPadding = ButtonDefaults.ContentPadding,
        shape = replyShapes.medium,
    ) {
        // Items are vertically centered, so a 20dp icon and the text line up on one axis. They are
        // packed from the start.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon and its spacer are emitted only when imageVector is non-null. When it is
            // null, no gap is left before the text.
            imageVector?.also {
                Icon(
                    modifier = Modifier
                        .width(20.dp)
                        .padding(0.dp),
                    imageVector = it,
                    contentDescription = null,
                    tint = textColor,
                )
                // This 8dp gap exists only alongside the icon.
                Spacer(modifier = Modifier.width(8.dp))
            }
            // The text has zero padding of its own, so only ButtonDefaults.ContentPadding
            // separates it from the button edges.
            Text(
                text = text,
                modifier = Modifier.padding(
                    horizontal = 0.dp,
                    vertical = 0.dp
                ),
                color = textColor
            )
        }
    }
}
