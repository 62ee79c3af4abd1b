/*
 * Holds the theme's elevation sizes, and the card elevation defaults to 10.dp.
 */
package com.pelveno.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class Elevations(
    val card: Dp = 10.dp
)
