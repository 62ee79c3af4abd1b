package com.pelveno.internal.internal

/**
 * Items laid out in intervals; each item's content and key come from the [ItemSpec] of the
 * interval that contains it.
 */
internal abstract class ItemSource {

    abstract val intervals: IntervalList

    fun getItemCount(): Int = intervals.size()

    fun getContent(index: Int): Any? {
        val interval = intervals[index]
        // The spec receives the offset within its interval, not the global index.
        return interval.value.type(index - interval.startIndex)
    }

    fun getKey(index: Int): Any {
        val interval = intervals[index]
        val offset = index - interval.startIndex
        // Without a key factory in the spec, the key comes from the global index instead.
        return interval.value.key?.invoke(offset) ?: ItemKeys.keyFor(index)
    }

    /**
     * Describes the items within one interval.
     */
    interface ItemSpec {
        /**
         * A factory of keys associated with each item of this spec. The provided `offset` is a
         * zero-based index within this spec's interval of the target item. For example, `key(20)`
         * asks for the key of the 21st item contained in the interval.
         */
        val key: ((Int) -> Any)?

        val type: ((Int) -> Any?) get() = { null }
    }
}
