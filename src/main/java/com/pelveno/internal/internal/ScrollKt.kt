/*
 * Provides a saveable scroll position and a vertical-scroll modifier built on it.
 * rememberScrollState keeps the position across recomposition and restores it through
 * ScrollState.Saver. verticalScroll hands that state to scrollModifier, which chains a scrolling
 * container and a layout element that both read the same state.
 */
package com.pelveno.internal.internal

import androidx.compose.foundation.ScrollingLayoutElement
import androidx.compose.foundation.b
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun rememberScrollState(initial: Int = 0): ScrollState {
    // initial is used only when no saved state exists, so later changes to it do not move an
    // already remembered position.
    return rememberSaveable(saver = ScrollState.Saver) {
        ScrollState(initial = initial)
    }
}

/**
 * reverseScrolling and the orientation go to both the container and the layout element, so input
 * handling and layout agree on direction.
 */
@Suppress("ModifierInspectorInfo")
private fun Modifier.scrollModifier(
    state: ScrollState,
    reverseScrolling: Boolean,
    flingBehavior: ScrollBehavior?,
    enabled: Boolean,
    isVertical: Boolean,
    useOverscroll: Boolean,
    bringIntoViewSpec: ScrollCallback? = null
): Modifier =
    // Scrollable container along the chosen orientation, sharing the state's interaction source
    b(state, if (isVertical) Orientation.Vertical else Orientation.Horizontal,
        enabled, reverseScrolling, flingBehavior, state.interactionSource,
        useOverscroll,
        bringIntoViewSpec)
        .then(ScrollingLayoutElement(state, reverseScrolling, isVertical))

/**
 * Always vertical with overscroll on; passing the same state elsewhere lets other code read or
 * drive this position.
 */
fun Modifier.verticalScroll(
    state: ScrollState,
    enabled: Boolean = true,
    flingBehavior: ScrollBehavior? = null,
    reverseScrolling: Boolean = false
) = scrollModifier(state, reverseScrolling, flingBehavior, enabled, isVertical = true, true)
