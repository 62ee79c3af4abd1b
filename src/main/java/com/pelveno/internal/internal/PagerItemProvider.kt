/*
 * Supplies pager pages to a lazy layout. Item count and fallback keys come from the ItemSource,
 * and explicit keys and index lookup from the IndexedKeyProvider. renderItem wraps each page in
 * the pager's saveable state holder and runs the content of the matching interval.
 */
package com.pelveno.internal.internal

import androidx.compose.runtime.Composable

class PagerItemProvider(
    private val pagerState: PagerState,
    private val intervalContent: ItemSource,
    private val keyProvider: IndexedKeyProvider
) : LazyLayoutItemProvider {
    private val pagerScope = DefaultInstance

    @Composable override fun renderItem(index: Int, key: Any) {
        ItemContentRenderer.render(key, index, pagerState.saveableStateHolder) {
            val interval = intervalContent.getIntervals()[index]
            // Converts the global index into one local to its interval; for example, startIndex 5
            // and index 7 give local index 2.
            val localIntervalIndex = index - interval.startIndex
            val content = (interval.value as IntervalContent).content
            content(pagerScope, localIntervalIndex)
        }
    }

    override fun getItemCount(): Int = intervalContent.getItemCount()

    /**
     * Uses the ItemSource key only when keyProvider returns null for this index.
     */
    override fun getKey(index: Int): Any = keyProvider.getKey(index) ?: intervalContent.getItemKey(index)

    override fun indexOf(key: Any): Int = keyProvider.indexOf(key)


    /**
     * Equality and hashCode look only at intervalContent, so providers that differ in pagerState
     * or keyProvider still count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other  !is PagerItemProvider) return false

        return intervalContent == other.intervalContent
    }

    override fun hashCode(): Int {
        return intervalContent.hashCode()
    }
}
