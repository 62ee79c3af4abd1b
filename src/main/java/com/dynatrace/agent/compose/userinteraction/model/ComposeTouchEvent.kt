package com.dynatrace.agent.compose.userinteraction.model

/**
 * One touch: the hit element plus the layouts found overlapping it.
 */
data class ComposeTouchEvent(
    /**
     * User interacted element information.
     */
    val hitElementInfo: ComposeElementInfo,
    /**
     * List of overlapped element [com.dynatrace.agent.compose.userinteraction.model.ComposeElementInfo].
     */
    val overlappedElementsInfo: List<ComposeElementInfo>,
)
