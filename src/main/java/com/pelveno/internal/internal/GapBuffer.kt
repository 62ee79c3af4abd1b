/*
 * Stores editable text in a char array with a movable gap, so edits near the gap shift few
 * characters. Logical indices skip the gap. replace grows the gap, moves it over the edited range,
 * then writes the new characters into it.
 */
package com.pelveno.internal.internal

internal class GapBuffer(initBuffer: CharArray, initGapStart: Int, initGapEnd: Int) {

    // Moves the gap so that it covers [start, end), dropping those characters.
    private fun removeRange(start: Int, end: Int) {
        // Range before the gap: the kept characters [end, gapStart) slide up against gapEnd, so
        // with gap [5,8), removing [1,3) leaves gap [1,6).
        if (start < gapStart && end <= gapStart) {
            val removeLength = gapStart - end
            buffer.copyInto(buffer, gapEnd - removeLength, end, gapStart)
            gapStart = start
            gapEnd -= removeLength
        } else if (start < gapStart && end >= gapStart) {
            // Range straddles the gap: logical end sits at buffer index end + gapLength, and
            // gapEnd is set before gapStart because gapLength reads both.
            gapEnd = end + gapLength
            gapStart = start
        } else {
            val startOffset = start + gapLength
            val endOffset = end + gapLength

            buffer.copyInto(buffer, gapStart, gapEnd, startOffset)
            // Computed while gapEnd still holds its old value, so this must run before the next
            // assignment.
            gapStart += startOffset - gapEnd
            gapEnd = endOffset
        }
    }

    // Doubles the buffer until the gap can hold the required number of characters.
    private fun ensureCapacity(required: Int) {
        if (required <= gapLength) return

        val needed = required - gapLength

        var newCapacity = capacity
        // Example: capacity 8, gap 2 and required 5 need 3 more slots, and doubling once to 16
        // adds 8.
        do {
            newCapacity *= 2
        } while (newCapacity - capacity < needed)

        val array = CharArray(newCapacity)
        buffer.copyInto(array, 0, 0, gapStart)
        val tailLength = capacity - gapEnd
        val newGapEnd = newCapacity - tailLength
        buffer.copyInto(
            array,
            newGapEnd,
            gapEnd,
            gapEnd + tailLength
        )

        buffer = array
        capacity = newCapacity
        gapEnd = newGapEnd
    }

    fun appendTo(builder: StringBuilder) {
        builder.append(buffer, 0, gapStart)
        builder.append(buffer, gapEnd, capacity - gapEnd)
    }

    fun charAt(index: Int): Char {
        return if (index < gapStart) buffer[index]
        else buffer[index - gapStart + gapEnd]
    }

    fun length(): Int {
        return capacity - gapLength
    }

    fun replace(start: Int, end: Int, str: String) {
        // removeRange frees end - start slots, so only the net growth is requested: replacing
        // [2,4) with "hello" needs 3.
        ensureCapacity(str.length - (end - start))

        removeRange(start, end)
        str.toCharArray(
            buffer,
            gapStart,
        )

        gapStart += str.length
    }

    override fun toString(): String {
        return buildString {
            appendTo(this)
        }
    }

    private var capacity: Int = initBuffer.size

    private var buffer: CharArray = initBuffer

    private var gapStart: Int = initGapStart

    private var gapEnd: Int = initGapEnd

    private val gapLength: Int
        get() = gapEnd - gapStart
}
