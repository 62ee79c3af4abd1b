/*
 * Compose modifier element that carries an optional custom id and name for user interactions.
 * Equality and hash cover both fields, while the node it creates holds neither.
 */
package com.dynatrace.agent.compose.userinteraction.sensor

import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.node.ModifierNodeElement

open class DTUserInteractionsModifier : ModifierNodeElement<DynatraceUIANode>() {

  var customId: String? = null
  var customName: String? = null

  override fun create(): DynatraceUIANode {
    // The node carries no data; customId and customName live only on this element.
    return DynatraceUIANode()
  }

  override fun update(node: DynatraceUIANode) {}

  override fun equals(other: Any?): Boolean {
    return other is DTUserInteractionsModifier &&
        customId == other.customId &&
        customName == other.customName
  }

  /**
   * With both fields null this gives 31 * 527 + 0 = 16337, so two empty elements hash and compare
   * equal.
   */
  override fun hashCode(): Int = 31 * (31 * 17 + (customId?.hashCode() ?: 0)) + (customName?.hashCode() ?: 0)

  override fun InspectorInfo.inspectableProperties() {
    name = "DTUserInteractionsModifier"
  }
}
