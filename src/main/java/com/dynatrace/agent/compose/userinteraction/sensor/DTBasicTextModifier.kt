/*
 * Wraps a text string in a Compose modifier element whose create() builds a DynatraceBasicTextNode
 * carrying that same text. Equality and hashing depend only on the text, and update() leaves an
 * existing node untouched.
 */
package com.dynatrace.agent.compose.userinteraction.sensor

import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.node.ModifierNodeElement

/** Modifier element that attaches a plain text to the layout node for the sensor */
class DTBasicTextModifier(var text: String) :
    ModifierNodeElement<DynatraceBasicTextNode>() {

  /**
   * Keeps only the plain characters of the annotated string and drops its styles and annotations.
   */
  constructor(annotatedString: AnnotatedString) : this(annotatedString.text)

  override fun create(): DynatraceBasicTextNode {
    return DynatraceBasicTextNode(text)
  }

  override fun update(node: DynatraceBasicTextNode) {}

  override fun equals(other: Any?): Boolean =
      other is DTBasicTextModifier && this.text == other.text

  /**
   * Seed 17 and factor 31 are combined with the text hash only, matching equals, which compares
   * text alone.
   */
  override fun hashCode(): Int = 31 * 17 + text.hashCode()

  override fun InspectorInfo.inspectableProperties() {
    name = "DTBasicTextModifier"
  }
}
