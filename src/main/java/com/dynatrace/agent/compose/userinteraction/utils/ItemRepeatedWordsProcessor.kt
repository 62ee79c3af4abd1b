package com.dynatrace.agent.compose.userinteraction.utils

/**
 * Removes any duplicated items from `path` except for the last occurrence of each item. <p>
 * Example: "Box[2676]->Column->Text->Column->Row->Column->Text" would be modified into
 * "Box[2676]->Row->Column->Text".
 */
class ItemRepeatedWordsProcessor : StringProcessor {
  override fun process(input: String): String {
    val itemsReverse = input.split("->").reversed()
    val seenItems = LinkedHashSet<String>()
    val itemsFiltered =
        itemsReverse
            .filter { seenItems.add(it.substringBefore('[')) }
            .reversed()
    return itemsFiltered.joinToString("->")
  }
}
