/*
 * A Composable that lays out its content with SimpleLayoutMeasurePolicy and passes the modifier
 * straight to Layout.
 */
package com.pelveno.internal.internal

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
fun SimpleLayout(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = SimpleLayoutMeasurePolicy
    )
}
