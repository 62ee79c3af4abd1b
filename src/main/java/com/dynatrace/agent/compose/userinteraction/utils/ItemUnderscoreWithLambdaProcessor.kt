package com.dynatrace.agent.compose.userinteraction.utils

/**
 * Removes all characters from the index of '_' onwards for each item in `path`, against all items
 * with the word "$lambda" in it .
 */
class ItemUnderscoreWithLambdaProcessor : StringProcessor {
  override fun process(input: String): String =
      input.split("->").joinToString("->") { item ->
        val delimiterIndex = item.indexOf('[')
        val substringBefore = if (delimiterIndex >= 0) item.substring(0, delimiterIndex) else item
        val substringAfter = if (delimiterIndex >= 0) item.substring(delimiterIndex) else ""
        val finalSubstring =
            if (substringBefore.contains("\$lambda") && substringBefore.contains('_')) {
              substringBefore.substring(0, substringBefore.indexOf('_'))
            } else {
              substringBefore
            }
        finalSubstring + substringAfter
      }
}
