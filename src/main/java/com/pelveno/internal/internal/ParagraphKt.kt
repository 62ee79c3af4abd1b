/*
 * Keeps paragraph state stable across updates. A new ParagraphState is built only when some input
 * differs; otherwise the same instance comes back, so callers can compare by identity to skip
 * rework.
 */
package com.pelveno.internal.internal

import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Rounds up before converting, so 2.1f becomes 3 while 2.0f stays 2.
 */
fun Float.ceilToInt() = ceil(this).roundToInt()

fun updateParagraphIfChanged(
    current: ParagraphState,
    text: StyledText,
    textStyle: TextStyle2,
    density: Density,
    fontCacheKey: Fonts.FontCacheKey,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    placeholders: List<*>
): ParagraphState {
    // Every input is compared by equality except fontCacheKey, which is compared by reference, so
    // an equal but distinct key still yields a new state.
    return if (
        current.text == text &&
        current.textStyle == textStyle &&
        current.softWrap == softWrap &&
        current.overflow == overflow &&
        current.maxLines == maxLines &&
        current.minLines == minLines &&
        current.density == density &&
        current.placeholders == placeholders &&
        current.fontCacheKey === fontCacheKey
    ) {
        current
    }
    else
    {
        // The constructor takes maxLines and minLines before softWrap and overflow, unlike this
        // function's parameter order.
        ParagraphState(
            text,
            textStyle,
            maxLines,
            minLines,
            softWrap,
            overflow,
            density,
            fontCacheKey,
            placeholders
        )
    }

}
