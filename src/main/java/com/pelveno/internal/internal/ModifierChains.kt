/*
 * Flattens a modifier chain into a buffer of elements, scores how closely two elements match, and
 * passes nodes to a NodeUpdater. buildChain delegates to collectChain, which drains a
 * caller-supplied stack and returns the same buffer it filled.
 */
package com.pelveno.internal.internal

import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.Modifier

fun buildChain(
    chain: Modifier,
    buffer: ItemList,
    stack: ItemList,
): ItemList =
    collectChain(
        chain = chain,
        buffer = buffer,
        stack = stack,
    )

fun updateNode(adapter: NodeUpdater, node: Modifier.Node) = updateNodeChecked(adapter, node)

fun compareElements(
    a: Modifier.Element,
    b: Modifier.Element,
): Int =
    when {
        // Equality is checked first, so an equal pair scores 2 even if ElementMatcher would also
        // accept it.
        a == b -> 2

        ElementMatcher.matches(a, b) -> 1

        else -> 0
    }

/**
 * Flattens [chain] into its elements using [stack] and appends them to [buffer].
 */
private fun collectChain(
    chain: Modifier,
    buffer: ItemList,
    stack: ItemList,
): ItemList {
    stack.add(chain)
    var accumulate: ((Modifier.Element) -> Boolean)? = null
    while (stack.size != 0) {
        // Pops from the end, so the part pushed from g is expanded before the part from e.
        when (val next = stack.removeAt(stack.size - 1)) {
            is CombinedModifier -> {
                stack.add(next.e())
                stack.add(next.g())
            }

            is Modifier.Element -> {
                buffer.add(next)
            }

            else -> {
                // One callback is built on first need and reused; returning true lets all keep
                // visiting every element.
                val step = accumulate ?: { element: Modifier.Element ->
                    buffer.add(element)
                    true
                }.also { accumulate = it }
                next.all(step)
            }
        }
    }
    return buffer
}

private fun updateNodeChecked(
    adapter: NodeUpdater,
    node: Modifier.Node,
) {
    adapter.update(node)
}
