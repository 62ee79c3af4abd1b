package com.pelveno.internal.internal

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

// Transition spec of the text field animation: a 150 ms tween
object TransitionSpecLambda {

    @Composable
    fun createTransitionSpec(segment: Transition.Segment<*>): FiniteAnimationSpec<Float> {
        // The segment is ignored, so every state change uses the same 150 ms tween.
        return tween(durationMillis = 150)
    }
}
