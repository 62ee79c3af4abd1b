/*
 * Wraps a function name in a Compose modifier element whose create() builds a
 * DynatraceFunctionNameNode holding that name. Equality and hashing compare only the text, and
 * update() leaves an existing node untouched.
 */
package com.dynatrace.agent.compose.userinteraction.sensor

import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.node.ModifierNodeElement

/** Modifier for tagging a composable function with its name */
class DTFunctionNameModifier(var text: String) :
    ModifierNodeElement<DynatraceFunctionNameNode>() {

  override fun create(): DynatraceFunctionNameNode {
    return DynatraceFunctionNameNode(text)
  }

  override fun update(node: DynatraceFunctionNameNode) {}

  override fun equals(other: Any?): Boolean =
      other is DTFunctionNameModifier && this.text == other.text

  /**
   * For text "Row" the hash is 527 + "Row".hashCode(), because 31 * 17 = 527.
   */
  override fun hashCode(): Int = 31 * 17 + text.hashCode()

  override fun InspectorInfo.inspectableProperties() {
    name = "DTFunctionNameModifier"
  }
}
