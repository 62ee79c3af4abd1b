/*
 * Checks a UI element is placed, attached, sized above zero, with attached coordinates.
 */
package com.dynatrace.android.compose.userinteraction.uitl

import com.pelveno.internal.internal.UiElementInfo

private fun UiElementInfo.hasSize() = width > 0 && height > 0
fun UiElementInfo.isValid(): Boolean = isPlaced && isAttached && hasSize() && coordinates.isAttached
