/*
 * Infers whether a layout is a box, row or column by searching its toString() text with regular
 * expressions. The text is first checked for the "createMeasurePolicy" exclusion, then matched
 * against two textual formats in turn. It returns null when nothing matches.
 */
@file:JvmName("LayoutMeasurePolicyUtilsKt")

package com.dynatrace.agent.compose.userinteraction.utils

import com.pelveno.internal.internal.rq0 as LayoutInfo

private fun LayoutInfo.getMeasurePolicy_1_4(): MeasurePolicyType? {
  // Matches a "$name MeasurePolicy$" fragment such as "$boxMeasurePolicy$" and captures "box".
  val regex = Regex("\\$(\\w+)MeasurePolicy\\$")
  val result = regex.find(this.toString())?.groupValues?.get(1)

  if (result.isNullOrBlank()) {
    return null
  }

  // "rowColumn" names no direction by itself, so the orientation value in the same string picks
  // ROW for Horizontal and COLUMN for Vertical, and null for anything else.
  if (result == "rowColumn") {
    val regexRC = Regex("orientation\\s*=\\s*(\\w+)")
    val resultRC = regexRC.find(this.toString())?.groupValues?.get(1)
    return when (resultRC) {
      "Horizontal" -> MeasurePolicyType.ROW
      "Vertical" -> MeasurePolicyType.COLUMN
      else -> null
    }
  }

  val capitalResult = result.replaceFirstChar { if (it.isLowerCase()) it.uppercaseChar() else it }

  // The captured word is fully uppercased, so "box" and "Box" both map to BOX.
  return when (capitalResult.uppercase()) {
    "BOX" -> {
      MeasurePolicyType.BOX
    }
    "ROW" -> {
      MeasurePolicyType.ROW
    }
    "COLUMN" -> {
      MeasurePolicyType.COLUMN
    }
    else -> {
      null
    }
  }
}

// (?:\W|^) - non capturing group for start of line or any character that isn't a word
// (\w*MeasurePolicy) - group one - any number of word characters before "MeasurePolicy"
private fun LayoutInfo.getMeasurePolicy_1_6(): MeasurePolicyType? {
  // Captures a whole word ending in MeasurePolicy, for example "RowColumnMeasurePolicy", which
  // becomes "RowColumn" once the suffix is removed.
  val regex = Regex("(?:\\W|^)(\\w*MeasurePolicy)\\b")
  val result = regex.find(this.toString())?.groupValues?.get(1)

  // With no match this stays null and the when below returns null.
  val resultIsolated = result?.removeSuffix("MeasurePolicy")

  if (resultIsolated == "RowColumn") {
    // The orientation word decides between ROW and COLUMN; an unknown or missing value yields
    // null.
    val regexRC = Regex("orientation*=*(\\w+)")
    val resultRC = regexRC.find(this.toString())?.groupValues?.get(1)
    return when (resultRC) {
      "Horizontal" -> MeasurePolicyType.ROW
      "Vertical" -> MeasurePolicyType.COLUMN
      else -> null
    }
  }

  return when (resultIsolated?.uppercase()) {
    "BOX" -> {
      MeasurePolicyType.BOX
    }
    "ROW" -> {
      MeasurePolicyType.ROW
    }
    "COLUMN" -> {
      MeasurePolicyType.COLUMN
    }
    else -> {
      null
    }
  }
}

/** Extracts the type from the layout info string representation */
fun LayoutInfo.getTypeFromMeasurePolicy(): MeasurePolicyType? {

  // created measure policies are not matched
  if ("createMeasurePolicy" in this.toString()) {
    // A string containing "createMeasurePolicy" returns null before either pattern is tried.
    return null
  }

  // The 1_4 pattern is tried first, and the 1_6 pattern is used only when it yields null.
  val layoutType1_4 = getMeasurePolicy_1_4()
  if (layoutType1_4 != null) {
    return layoutType1_4
  }

  return getMeasurePolicy_1_6()
}
