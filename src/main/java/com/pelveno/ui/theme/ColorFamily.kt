/*
 * Groups one color with its content color and its container pair as a single value; @Immutable
 * lets Compose treat equal instances as unchanged.
 */
package com.pelveno.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class ColorFamily(
    val color: Color,
    val onColor: Color,
    val colorContainer: Color,
    val onColorContainer: Color
)
