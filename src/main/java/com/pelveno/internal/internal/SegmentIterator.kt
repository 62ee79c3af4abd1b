/*
 * Walks a stack of nested entry iterators depth-first, yielding values from whichever level
 * currently has entries. Level 0 is reset from the given segment. When a level holds a nested
 * segment, the next level is reset to it and searched. When a level runs dry, the walk climbs back
 * up, skipping the parent's current segment and emptying the spent level. hasMore turns false once
 * every level from the current one up to 0 is spent.
 */
package com.pelveno.internal.internal

public abstract class SegmentIterator(
    segment: ByteSegment,
    private val segments: Array<AbstractEntryIterator>
) : Iterator<Any> {
    private var currentIndex: Int = 0
    private var hasMore = true

    init {
        // Level 0 gets size * 2 as its length, the same scaling used for every level except the
        // one below index 6.
        segments[0].reset(segment.data, segment.size * 2)
        advance()
    }

    protected fun currentValue(): Any {
        checkHasNext()
        return segments[currentIndex].value()
    }

    override fun hasNext(): Boolean = hasMore

    override fun next(): Any {
        checkHasNext()
        val value = segments[currentIndex].next()
        advance()
        return value
    }

    private fun checkHasNext() {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
    }

    private fun advance() {
        // Stays on the current level while it still has entries, so the walk only moves when that
        // level is spent.
        if (segments[currentIndex].hasNext()) {
            return
        }

        for (index in currentIndex downTo 0) {
            var nextSegment = findNextSegment(index)
            // When no entry is found below but this level still has a segment, skip it and search
            // again.
            if (nextSegment == -1 && segments[index].hasSegment()) {
                segments[index].skipSegment()
                nextSegment = findNextSegment(index)
            }
            if (nextSegment != -1) {
                currentIndex = nextSegment
                return
            }
            // Before moving up, skip the parent's current segment and reset this level to an empty
            // buffer, so a later descent starts fresh.
            if (index > 0) {
                segments[index - 1].skipSegment()
            }
            segments[index].reset(ByteSegment.EMPTY.getSegment().data, 0)
        }
        hasMore = false
    }

    /**
     * Returns the first level at or below index that has an entry, descending through nested
     * segments, or -1 if none.
     */
    private fun findNextSegment(index: Int): Int {
        if (segments[index].hasNext()) {
            return index
        }
        if (segments[index].hasSegment()) {
            val nextData = segments[index].nextSegment()
            // The deepest level iterates over the whole buffer
            if(index == 6) {
                segments[index + 1].reset(nextData.data, nextData.data.size)
            } else {
                segments[index+1].reset(nextData.data, nextData.size*2)
            }

            return findNextSegment(index + 1)
        }
        return -1
    }

    protected fun getSegments(): Array<AbstractEntryIterator> = segments
    protected fun setIndex(index: Int) {
        currentIndex = index
    }
}
