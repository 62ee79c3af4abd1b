package com.dynatrace.agent.compose.userinteraction.model

import android.graphics.Rect

/**
 * Represents information about the target element (with which the user interacted) and elements
 * that were overlapped during the touch event.
 */
data class ComposeElementInfo(
    /**
     * The area associated with the element
     */
    val area: Rect,
  /**
   * The path associated with the element
   */
    val path: String,
    /**
     * The label associated with the element
     */
    val label: Label,
    val isClickable: Boolean,
    val clazz: String,
)
