/*
 * Supplies a 150 ms tween animation spec for any Compose transition segment.
 */
package com.pelveno.internal.internal

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

object TextFieldTransitionProvider {
    @Composable
    fun <T> Transition.Segment<*>.transitionSpec(): FiniteAnimationSpec<T>
            = tween(durationMillis = 150)
}
