/*
 * Holds the enter and exit values, a transition that can be replaced, and an offset kept in a
 * mutable float state and read through offset.
 */
package com.pelveno.internal.internal

import androidx.compose.animation.a
import androidx.compose.animation.g
import androidx.compose.animation.i

class TransitionState(
    val enter: g,
    val exit: i,
    offset: Float = 0f,
    var transition: TransitionSpecState = a.c()
) {
    private val offsetState = FloatStates.mutableFloatStateOf(offset)

    val offset get() = offsetState.floatValue
}
