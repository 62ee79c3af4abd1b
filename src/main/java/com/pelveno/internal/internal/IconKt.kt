/*
 * Draws icons in Compose. Icon turns a source into a painter and hands it to IconPainter, which
 * paints it inside a Box, scaled to fit. The icon is tinted unless the tint is unspecified. When
 * the painter reports no usable intrinsic size, the Box falls back to the token icon size. Content
 * description and role semantics are attached only when a description is given, so a null
 * description adds none.
 */
package com.pelveno.internal.internal

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toolingGraphicsLayer

@Composable
fun Icon(
    source: IconSource,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color2 = LocalContentColor.local().current,
) {
    IconPainter(
        painter = IconTint.rememberPainter(source),
        contentDescription = contentDescription,
        modifier = modifier,
        tint = tint,
    )
}

@Composable
fun IconPainter(
    painter: PainterSource,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color2 = LocalContentColor.local().current,
) {
    // Keyed on tint, so the filter is rebuilt only when the tint changes. An unspecified tint
    // gives a null filter, so the painter draws without recoloring.
    val colorFilter = remember(tint) {
        if (tint == Color2.ColorValues.unspecified) {
            null
        } else {
            ColorFilter.tint(tint)
        }
    }
    val semanticsModifier = if (contentDescription != null) {
        Modifier.withSemantics {
            SemanticsSetters.setContentDescription(it, contentDescription)
            SemanticsSetters.setRole(it, LocaleManager.iconRole)
        }
    } else {
        Modifier
    }

    // The size fallback comes before paint so the paint step works within that size, and semantics
    // are appended last to the caller's modifier chain.
    Box(
        modifier = modifier
            .toolingGraphicsLayer()
            .then(sizeModifier(painter))
            .paint(
                painter = painter,
                contentScale = ScaleMode.fit,
                colorFilter = colorFilter,
            )
            .then(semanticsModifier)
    )
}

// Falls back to the default icon size when the painter has no usable intrinsic size.
private fun sizeModifier(painter: PainterSource): Modifier {
    return Modifier.then(
        when {
            painter.intrinsicSize == PainterSize.unspecified -> PaddedModifier
            // The size also counts as unusable when both dimensions are infinite. If only one
            // dimension is infinite, no default size is applied.
            isUnspecifiedSize(painter.intrinsicSize) -> PaddedModifier
            else -> Modifier
        }
    )
}

private fun isUnspecifiedSize(size: PainterSize): Boolean {
    return size.width.isInfinite() && size.height.isInfinite()
}

private val PaddedModifier = Modifier.size(IconSizeTokens.iconSize)
