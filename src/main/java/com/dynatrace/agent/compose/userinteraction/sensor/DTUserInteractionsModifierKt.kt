/*
 * Adds extension functions that append a DTUserInteractionsModifier holding either a custom id or
 * a custom name to a modifier chain.
 */
@file:JvmName("DTUserInteractionsModifierKt")

package com.dynatrace.agent.compose.userinteraction.sensor

import androidx.compose.ui.Modifier

fun Modifier.dynatraceUserInteractionsId(customId: String): Modifier {
  // Only customId is set; customName stays null, so this element differs from one made by the name
  // function.
  return this.then(DTUserInteractionsModifier().apply { this.customId = customId })
}

fun Modifier.dynatraceUserInteractionsName(customName: String): Modifier {
  // Only customName is set and customId stays null; calling both functions appends two separate
  // elements.
  return this.then(DTUserInteractionsModifier().apply { this.customName = customName })
}
