package com.pelveno.internal.internal

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val defaultMenuProperties = MenuProperties(true)

/**
 * A menu item whose content is drawn by [DropdownMenuItemContent].
 *
 * @param text the text label displayed in this item
 * @param onClick called when this menu item is clicked
 * @param modifier the [Modifier] to be applied to this menu item
 * @param leadingIcon the optional leading icon to be displayed at the beginning of the menu item
 * @param trailingIcon the optional trailing icon to be displayed at the end of the menu item
 * @param enabled controls the enabled state of this menu item
 * @param colors [MenuItemColors] used for this menu item
 * @param contentPadding the padding applied to the content of this menu item
 * @param interactionSource the optional [MutableInteractionSource] for this menu item
 */
@Composable
fun DropdownMenuItem(
    text: @Composable () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    enabled: Boolean = true,
    colors: MenuItemColors = MenuDefaults.g(),
    contentPadding: PaddingValues = MenuDefaults.c(),
    interactionSource: MutableInteractionSource? = null,
) {
    // Arguments are passed by position, so their order must match DropdownMenuItemContent's
    // parameter list. A null interactionSource is handed on unchanged rather than replaced here.
    DropdownMenuItemContent(
        text,
        onClick,
        modifier,
        leadingIcon,
        trailingIcon,
        enabled,
        colors,
        contentPadding,
        interactionSource
    )
}
