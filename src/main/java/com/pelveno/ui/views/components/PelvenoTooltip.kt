/*
 * Draws a dismissible tooltip bubble: a rounded rectangle holding the text and a close button,
 * with a small downward triangle under its right end. SubcomposeLayout composes and measures three
 * slots in turn (content, background, pointer), so the bubble's size can be worked out from the
 * available width and the measured text before the background and pointer are measured at that
 * exact size. Tapping the bubble or its close button calls onHideMeChange(true) and writes a
 * dismissed flag to private shared preferences; this code only writes the flag and never reads it.
 */
package com.pelveno.ui.views.components

import androidx.compose.foundation.shape.GenericShape

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.ui.theme.AppTheme
import androidx.compose.material3.MaterialTheme
import com.pelveno.ui.theme.shapes
import com.pelveno.ui.theme.toolTipColor
import kotlin.math.max

@Composable
internal fun PelvenoTooltip(
    modifier: Modifier = Modifier,
    onHideMeChange: (Boolean) -> Unit = {},
    tooltipText: String
) {
    // Stores whether the user has dismissed the tooltip
    val sharedPreferences: SharedPreferences = LocalContext.current.getSharedPreferences(
        "tooltip_preferences",
        Context.MODE_PRIVATE
    )
    // The clickable sits on the whole layout, so a tap anywhere on the bubble or pointer dismisses
    // it, not just a tap on the close button.
    SubcomposeLayout(modifier = modifier
        .offset(12.dp, (-16).dp)
        .clickable {
            onHideMeChange(true)
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the tap handler does not block on I/O.
            sharedPreferences.edit().putBoolean("tooltip_dismissed", true).apply()

        }) { constraints ->

        val availableWidth = constraints.maxWidth.coerceAtLeast(0)
        // These minimums keep the bubble usable on very narrow constraints, including a maxWidth
        // of zero.
        val minWidthPx = 160.dp.roundToPx()
        val minHeightPx = 48.dp.roundToPx()

        // Paddings
        val paddingHorizontal = 12.dp.roundToPx()
        val paddingVertical = 8.dp.roundToPx()
        val horizontalSpace = 6.dp.roundToPx()
        // One pair supplies the pointer's dp size for the Box below and its pixel size for
        // measuring and placement, keeping the two in step.
        val pointerSizeDp = 20.dp to 8.dp
        val pointerWidth = pointerSizeDp.first.roundToPx()
        val pointerHeight = pointerSizeDp.second.roundToPx()
        val pointerRightMargin = 8.dp.roundToPx()
        val closeButtonSpace = 23.dp.roundToPx()
        val screenMargin = 8.dp.roundToPx()

        // Width calculation
        val clampedWidth = (availableWidth * 0.95f).toInt()
            .coerceIn(minWidthPx, (availableWidth - screenMargin).coerceAtLeast(minWidthPx))
        // Example at 1dp = 1px with maxWidth 1000: 950 is clamped into [160, 992], giving 950,
        // then 45% of that is 427. The upper bound is lifted to at least minWidthPx, so coerceIn
        // never gets a max below its min.
        val actualWidth = max(minWidthPx, (clampedWidth * 0.45f).toInt())
        val contentMaxWidth = max(
            0,
            actualWidth - 2 * paddingHorizontal
        )

        // Continuing the example: 427 − 24 padding = 403 content width, minus 23 for the close
        // button and 6 for the row gap, leaves 374 for text.
        val textMaxWidthPx = max(
            0,
            contentMaxWidth - closeButtonSpace - horizontalSpace,
        )

        // Each subcompose slot needs its own key within one measure pass. Only the first
        // measurable, the Row, is measured and kept.
        val textPlaceable = subcompose("content") {
            Row(
                horizontalArrangement = Arrangement.spacedBy(horizontalSpace.toDp()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.widthIn(max = textMaxWidthPx.toDp()),
                    text = tooltipText,
                    color = MaterialTheme.colorScheme.inversePrimary,
                    softWrap = true,
                    style = MaterialTheme.typography.bodyMedium
                )
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(MaterialTheme.colorScheme.inverseSurface)
                        .clickable {
                            // Writes the same key as the outer click, so both dismiss paths leave
                            // identical stored state.
                            onHideMeChange(true)
                            sharedPreferences.edit().putBoolean("tooltip_dismissed", true).apply()
                        }, contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painterResource(R.drawable.pops_ic_close_white_24dp),
                        contentDescription = stringResource(R.string.pops_tooltip_dismiss),
                        modifier = Modifier.size(24.dp),
                        tint = MaterialTheme.colorScheme.inversePrimary
                    )
                }
            }
        }.map { measurable ->
            measurable.measure(Constraints(maxWidth = contentMaxWidth))
        }.firstOrNull()

        // Height is the largest of the text height plus vertical padding, 45% of width ÷ 1.586,
        // and 48dp. For width 427 the ratio term is 121, so text shorter than 105px does not
        // change the height.
        val actualHeight = max(
            ((textPlaceable?.height ?: 0) + 2 * paddingVertical),
            max(
                (actualWidth / 1.586f * 0.45f)
                    .toInt(),
                minHeightPx
            )
        )

        // Background Placeable
        val backgroundPlaceable =
            subcompose("bg") {
                // Constraints.fixed below forces exactly actualWidth × actualHeight, so the
                // background always matches the computed bubble size.
                Box(modifier = Modifier
                    .width(actualWidth.toDp())
                    .background(toolTipColor, shapes.medium)
                )
            }.first()
                .measure(Constraints.fixed(actualWidth, actualHeight))

        // Pointer Placeable
        val pointerPlaceable = subcompose("pointer") {
            Box(
                modifier = Modifier
                    .size(
                        pointerSizeDp.first,
                        pointerSizeDp.second
                    )
                    .background(
                        toolTipColor,
                        GenericShape { size, _ ->
                            moveTo(0f, 0f)
                            // The triangle's top edge spans the full width and its tip is at the
                            // bottom centre, so it points down from the bubble's lower edge.
                            lineTo(size.width, 0f)
                            lineTo(size.width / 2f, size.height)
                            close()
                        }
                    )
            )
        }.first().measure(
            Constraints.fixed(
                pointerWidth,
                pointerHeight
            ))

        // Layout & placement
        layout(actualWidth, actualHeight + pointerHeight) {
            // Placement order sets drawing order, so the background has to be placed before the
            // text or it would cover it.
            backgroundPlaceable.place(0, 0)
            textPlaceable?.place(paddingHorizontal, paddingVertical)

            // Pointer placement (aligned to a margin from the end)
            val pointerOffset = actualWidth - pointerWidth
            // With width 427, pointerX is 427 − 20 − 8 = 399. The coercion keeps the pointer
            // inside the bubble even if the width shrinks.
            val pointerX = (pointerOffset - pointerRightMargin)
                .coerceIn(0, pointerOffset)

            // Placing it at y = actualHeight puts the pointer in the extra pointerHeight rows that
            // layout reserved below the background.
            pointerPlaceable.place(
                x = pointerX,
                y = actualHeight
            )
        }
    }
}
