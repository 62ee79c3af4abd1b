/*
 * Keeps HeapNode objects in an array-backed binary min-heap, comparing them by casting each node
 * to Comparable<HeapNode>. add places a node in the first free slot and sifts it up. removeAt
 * swaps its target with the last node, then restores order by sifting up or down. Each swap writes
 * the new slots back into both nodes, which lets removeItem find a node from its stored index.
 * poll, peekLocked and removeItem lock on the heap instance, and size is a volatile field accessed
 * through an atomic field updater.
 */
package com.pelveno.internal.internal

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

// Binary min-heap of nodes ordered by their Comparable implementation; each node tracks its own index.
public open class BinaryHeap() {

    /**
     * Created on the first grow call; removeAt nulls each slot it vacates.
     */
    private var heap: Array<HeapNode?>? = null

    @Volatile private var `_size$volatile` = 0
    val size: Int get() = sizeUpdater.get(this)

    val isEmpty: Boolean get() = size == 0

    fun peekLocked(): HeapNode? = synchronized(this) { peek() }

    fun peek(): HeapNode? = heap?.get(0)

    /**
     * A full array of length 4 holding 4 nodes is copied into one of length 8; an array with free
     * room is returned unchanged.
     */
    private fun grow(): Array<HeapNode?> = when (val heap = heap) {
        null -> arrayOfNulls<HeapNode>(4).also { this.heap = it }
        else ->
            if (size < heap.size) heap
            else heap.copyOf(size * 2).also { this.heap = it }
    }

    private fun setSize(size: Int) {
        sizeUpdater.set(this, size)
    }

    fun add(node: HeapNode) {
        node.setHeap(this)
        val heap = grow()
        val index = size
        this.setSize(size + 1)
        heap[index] = node
        node.setIndex(index)
        siftUp(index)
    }

    fun removeItem(node: HeapNode): Boolean = synchronized(this) {
        if (node.getHeap() == null) return false
        removeAt(node.getIndex())
        true
    }

    fun removeAt(index: Int): HeapNode {
        val heap = this.heap!!
        setSize(size - 1)
        // When the removed node was already last, no reordering is needed.
        if (index < size) {
            swap(index, size)
            // Parent of the slot; for index 5 it is 2. A last node smaller than that parent can
            // only move up, otherwise it may need to move down.
            val j = (index - 1) / 2
            if (index > 0 && (heap[index] as Comparable<HeapNode>).compareTo(heap[j]!!) < 0) {
                swap(index, j)
                siftUp(j)
            } else {
                siftDown(index)
            }
        }
        // After the swap, the node being removed sits in the old last slot.
        val result = heap[size]!!
        result.setHeap(null)
        result.setIndex(-1)
        heap[size] = null
        return result
    }

    // Removes and returns the smallest node, or null when the heap is empty
    fun poll(): HeapNode? = synchronized(this) { if (size > 0) removeAt(0) else null }

    private fun siftUp(index: Int) {
        val heap = this.heap!!
        var i = index
        while (i > 0) {
            val j = (i - 1) / 2
            if ((heap[j] as Comparable<HeapNode>).compareTo(heap[i]!!) <= 0) break
            swap(i, j)
            i = j
        }
    }

    private fun siftDown(index: Int) {
        val heap = this.heap!!
        var i = index
        while (true) {
            var j = 2 * i + 1
            if (j >= size) break
            // Use the smaller child, so the node moved up is no larger than its sibling.
            if (j + 1 < size && (heap[j + 1] as Comparable<HeapNode>).compareTo(heap[j]!!) < 0) j++
            if ((heap[i] as Comparable<HeapNode>).compareTo(heap[j]!!) <= 0) break
            swap(i, j)
            i = j
        }
    }

    private fun swap(i: Int, j: Int) {
        val heap = this.heap!!
        val iNode = heap[j]!!
        val jNode = heap[i]!!
        heap[i] = iNode
        heap[j] = jNode
        iNode.setIndex(i)
        jNode.setIndex(j)
    }

    private companion object {
        val sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(BinaryHeap::class.java, "_size\$volatile")
    }
}
