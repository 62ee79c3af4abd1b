package com.dynatrace.agent.compose.userinteraction.sensor

import com.pelveno.internal.internal.Gk0 as InspectorInfo
import com.pelveno.internal.internal.h9 as AnnotatedString
import com.pelveno.internal.internal.iB0 as ModifierNodeElement

/** Modifier element that attaches a plain text to the layout node for the sensor */
class DTBasicTextModifier(var text: String) :
    ModifierNodeElement<DynatraceBasicTextNode>() {

  constructor(annotatedString: AnnotatedString) : this(annotatedString.j())

  override fun create(): DynatraceBasicTextNode {
    return DynatraceBasicTextNode(text)
  }

  override fun update(node: DynatraceBasicTextNode) {}

  /**
   * Two elements are equal exactly when their texts match, so the node depends on text alone.
   */
  override fun equals(other: Any?): Boolean =
      other is DTBasicTextModifier && this.text == other.text

  /**
   * Hashes only text, consistent with equals: 31 * 17 + text.hashCode().
   */
  override fun hashCode(): Int = 31 * 17 + text.hashCode()

  override fun InspectorInfo.inspectableProperties() {
    d("DTBasicTextModifier")
  }
}
