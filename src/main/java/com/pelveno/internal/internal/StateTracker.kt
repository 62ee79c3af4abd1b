/*
 * Holds a styled text state derived from a fixed initial state. Each applyUpdate maps the initial
 * ranges again, so getCurrentState shows only the latest update.
 */
package com.pelveno.internal.internal

internal class StateTracker(private val initialState: TextStyle2) {
    private var currentState: TextStyle2 = initialState

    /**
     * Replaces the style of a range that directly follows [update] and has the same bounds.
     */
    fun applyUpdate(update: TextStyle2.Range, replacement: TextSpanStyle?) {
        var previousWasMatch = false

        currentState = initialState.mapRanges { segment ->
            val wasMatch = previousWasMatch

            // Take ranges A then B where A equals update: B is replaced when it is a TextSpanStyle
            // with update's bounds, and a null replacement yields a default TextSpanStyle.
            val newSegment = if (
                wasMatch &&
                segment.item is TextSpanStyle &&
                segment.start == update.start &&
                segment.end == update.end
            ) {
                TextStyle2.Range(replacement ?: TextSpanStyle(), segment.start, segment.end)
            } else {
                segment
            }

            // Update flag *after* transformation
            previousWasMatch = (update == segment)

            newSegment
        }
    }

    fun getCurrentState(): TextStyle2 = currentState
}
