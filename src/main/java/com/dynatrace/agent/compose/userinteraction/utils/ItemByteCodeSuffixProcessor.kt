package com.dynatrace.agent.compose.userinteraction.utils

/**
 * Removes all characters from the index of '[' onwards as well as any '-' separator and the text
 * that follows for each item in `path`.
 */
class ItemByteCodeSuffixProcessor : StringProcessor {
  /**
   * Each '->' item is handled alone: "Box-abc[12]->Text-x" becomes "Box[12]->Text". A '-' after
   * '[' is kept.
   */
  override fun process(input: String): String =
      input.split("->").joinToString("->") { item ->
        val bracketIndex = item.indexOf('[')
        val substringBefore = if (bracketIndex >= 0) item.substring(0, bracketIndex) else item
        val substringAfter = if (bracketIndex >= 0) item.substring(bracketIndex) else ""
        val finalSubstring =
            if (substringBefore.contains('-')) {
              substringBefore.substring(0, substringBefore.indexOf('-'))
            } else {
              substringBefore
            }
        finalSubstring + substringAfter
      }
}
