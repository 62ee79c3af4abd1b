/*
 * Draws an icon button as a fixed-size Box. The modifier chain enforces a minimum touch target,
 * sizes and clips the Box to the state-layer tokens, and paints the container color for the
 * current enabled state. It then attaches click handling with an unbounded ripple. The content is
 * centered and reads its color from LocalContentColor.
 */
package com.pelveno.internal.internal

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable () -> Unit
) {
    // The ripple radius is half of StateLayerSize, so even an unbounded ripple spans the button's
    // footprint; enabled also gates clicks, not only the colors.
    Box(
        modifier = modifier
            .minimumInteractiveComponentSize()
            .size(IconButtonTokens.StateLayerSize)
            .clip(IconButtonTokens.StateLayerShape.toShape())
            .background(color = colors.containerColor(enabled))
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = IconButtonTokens.StateLayerSize / 2),
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        val contentColor = colors.contentColor(enabled)
        // Because the color is provided through a composition local rather than passed in, nested
        // icons or text pick up the enabled or disabled content color.
        CompositionLocalProvider(LocalContentColor provides contentColor, content = content)
    }
}
