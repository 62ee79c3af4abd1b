/*
 * Keeps a growable IntArray used as an int stack, filled mostly with three-int entries, and sorts
 * those entries in place by first value, then second. size counts ints, not entries, so get and
 * pop address single ints while sort steps through entry offsets by 3.
 */
package com.pelveno.internal.internal

internal class IntTripleSorter(capacity: Int) {
    private var values = IntArray(capacity)
    private var size = 0
    fun hasEntries(): Boolean {
        return size != 0
    }

    fun pushQuad(value0: Int, value1: Int, value2: Int, value3: Int) {
        var index = size
        var array = values
        val newMax = index + 4
        if (newMax >= array.size) {
            array = growArray(array)
        }
        array[index++] = value0
        array[index++] = value1
        array[index++] = value2
        array[index] = value3
        size = newMax
    }

    fun pushRange(taskIndex: Int, pathIndex: Int, maxTasks: Int) {
        var index = size
        var array = values
        val newSize = index + 3
        if (newSize >= array.size) {
            array = growArray(array)
        }
        // Both indices are shifted by maxTasks, so taskIndex 2, pathIndex 5 and maxTasks 10 store
        // (12, 15, 10).
        array[index++] = taskIndex + maxTasks
        array[index++] = pathIndex + maxTasks
        array[index] = maxTasks
        size = newSize
    }

    fun size(): Int {
        return size
    }

    operator fun get(index: Int): Int {
        return values[index]
    }

    fun pop(): Int {
        return values[--size]
    }

    fun sort() {
        if (size % 3 != 0) Logger2.warn("Array size not a multiple of 3")
        // Sorting needs at least two entries, and end is the start offset of the last entry, so
        // both bounds are inclusive entry starts.
        if (size > 3) {
            sort(0, size - 3, 3)
        }
    }

    /**
     * Sort a range of the array from start (inclusive) to end (inclusive)
     */
    private fun sort(start: Int, end: Int, entrySize: Int) {
        if (start < end) {
            val pivot = partition(start, end, entrySize)
            sort(start, pivot - entrySize, entrySize)
            sort(pivot + entrySize, end, entrySize)
        }
    }


    /**
     * Partitions around the entry at highIndex, with i marking the last entry ordered before it;
     * for (5,1,_) at 0 and pivot (2,7,_) at 3, no swap happens, so the pivot moves to 0.
     */
    private fun partition(lowIndex: Int, highIndex: Int, incr: Int): Int {
        var i = lowIndex - incr
        var j = lowIndex
        while (j < highIndex) {
            if (compareEntries(j, highIndex)) {
                i += incr
                swapEntries(i, j)
            }
            j += incr
        }
        swapEntries(i + incr, highIndex)
        return i + incr
    }

    private fun compareEntries(i0: Int, i1: Int): Boolean {
        val values = this.values
        val value0 = values[i0]
        val value1 = values[i1]
        return if (value0 == value1) {
            values[i0 + 1] <= values[i1 + 1]
        } else value0 < value1
    }

    private fun growArray(array: IntArray): IntArray {
        val bigger = array.copyOf(array.size * 2)
        // The field is replaced here, so callers writing into the returned array are writing into
        // values.
        values = bigger
        return bigger
    }

    private fun swapEntries(i0: Int, i1: Int) {
        ArrayUtils.swap(values, i0, i1)
        ArrayUtils.swap(values, i0 + 1, i1 + 1)
        ArrayUtils.swap(values, i0 + 2, i1 + 2)
    }
}
