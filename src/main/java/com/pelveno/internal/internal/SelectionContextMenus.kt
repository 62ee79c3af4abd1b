/*
 * Builds a text field's context menu and can wrap a modifier with magnifier behavior.
 * createTextContextMenu returns a builder callback that adds cut, copy, paste, select-all and
 * autofill items based on current availability. Each item closes the toolbar after its action.
 * applyMagnifier keeps the measured magnifier size in composition state, and the center
 * calculation reads it from there.
 */
package com.pelveno.internal.internal

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

internal fun createTextContextMenu(
    textFieldState: TextFieldState,
    textToolbar: TextToolbarState,
    colorScheme: ValueState<MenuAvailability>
): (ContextMenuBuilder) -> Unit {
    // Availability is read each time the builder runs, so the items reflect state when the menu is
    // built, not when this callback was created.
    return { builder ->
        val editable = colorScheme.value
        if (editable.canCut) {
            builder.addItem(ContextMenuTextItem(TextSource.Cut)) {
                textFieldState.cut()
                closeMenu(textToolbar)
            }
        }
        if (editable.canCopy) {
            builder.addItem(ContextMenuTextItem(TextSource.Copy)) {
                textFieldState.copy(false)
                closeMenu(textToolbar)
            }
        }
        if (editable.canPaste) {
            builder.addItem(ContextMenuTextItem(TextSource.Paste)) {
                textFieldState.paste()
                closeMenu(textToolbar)
            }
        }
        if (editable.canSelectAll) {
            builder.addItem(ContextMenuTextItem(TextSource.SelectAll)) {
                textFieldState.selectAll()
                closeMenu(textToolbar)
            }
        }
        // Autofill is offered only for editable fields whose selection is collapsed to a cursor.
        if (textFieldState.editable && textFieldState.fieldValue.selection.isCollapsed) {
            builder.addItem(ContextMenuTextItem(TextSource.Autofill)) {
                textFieldState.autofill()
                closeMenu(textToolbar)
            }
        }
    }
}

/**
 * Ignores the event and always reports no magnifier.
 */
internal fun isMagnifierAvailable(event: SelectionEvent): Boolean {
    return false
}

internal fun Modifier.applyMagnifier(textFieldState: TextFieldState): Modifier {
    var modifier: Modifier = this
    // When the magnifier is unsupported, the receiver modifier is returned unchanged.
    if (isMagnifierSupported()) {
        modifier = composed {
            val density = LocalDensity.current
            var magnifierSize by remember { mutableStateOf(PixelSize.Zero) }
            // The lambda reads magnifierSize when it is invoked, so size updates reach the center
            // calculation without rebuilding it.
            val cursorPosition = remember(textFieldState) {
                {
                    calculateMagnifierCenter(textFieldState, magnifierSize)
                }
            }
            // This is rebuilt when density changes, because the dp-to-pixel rounding depends on
            // it.
            val platformMagnifier = remember(density) {
                { provider: () -> Hashes ->
                    val centerProvider: (Density) -> Hashes = { provider() }
                    // Example: 100x40 dp at density 2 rounds to width 200 and height 80, which are
                    // packed into one Long.
                    val updatedCallback: (SizeInDp) -> Unit = { size ->
                        val widthDp = size.width
                        val width = density.roundToPx(widthDp)
                        val heightDp = size.height
                        val height = density.roundToPx(heightDp)
                        // Width goes into the high 32 bits, height into the low 32 bits.
                        magnifierSize = PixelSize((width.toLong() shl 32) or (height.toLong() and 0xffffffffL))
                    }
                    Modifier.magnifierModifier(
                        sourceCenter = centerProvider,
                        onSizeChanged = updatedCallback,
                        useTextDefault = true,
                        platformMagnifierFactory = MagnifierFactory.forCurrentPlatform()
                    )
                }
            }
            animatedMagnifier(cursorPosition, platformMagnifier)
        }
    }
    return modifier
}
